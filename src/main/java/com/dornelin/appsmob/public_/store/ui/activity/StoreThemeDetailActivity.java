/*
 * Shows one theme's detail page and picks the fragment from how it was launched. A plugin package
 * name gives a local theme; otherwise the type of the "data" extra picks the online or local
 * fragment. The screen finishes when neither path yields a theme.
 */
package com.dornelin.appsmob.public_.store.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.config.ThemeListLoader;
import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.store.ui.theme.LocalThemeDetailFragment;
import com.dornelin.appsmob.public_.store.ui.theme.OnlineThemeDetailFragment;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class StoreThemeDetailActivity extends BaseAppActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        // When launched with this action, the theme is loaded from the plugin named by the
        // "packageName" extra instead of from "data". If loading returns null, the activity
        // closes.
        if ("com.dornelin.appsmob.public.store.ui.activity.StoreThemeDetailNoLockActivity".equals(getIntent().getAction())) {
            String packageName = getIntent().getStringExtra("packageName");
            ThemeListLoader.ThemeInfo theme = ThemeListLoader.loadThemeFromPlugin(this, packageName);
            if (theme != null) {
                setTitle(theme.label);
                getSupportFragmentManager().beginTransaction().replace(R.id.layout, new LocalThemeDetailFragment(theme)).commit();
                return;
            } else {
                finish();
                return;
            }
        }
        // isInstance is false for a null extra, so a missing or unknown "data" value reaches the
        // finish branch.
        Parcelable parcelable = getIntent().getParcelableExtra("data");
        if (ThemeItem.class.isInstance(parcelable)) {
            ThemeItem theme = (ThemeItem) parcelable;
            // An online ThemeItem supplies its title; a local ThemeInfo below supplies its label.
            setTitle(theme.title);
            getSupportFragmentManager().beginTransaction().replace(R.id.layout, new OnlineThemeDetailFragment(theme)).commit();
        } else if (ThemeListLoader.ThemeInfo.class.isInstance(parcelable)) {
            ThemeListLoader.ThemeInfo theme = (ThemeListLoader.ThemeInfo) parcelable;
            setTitle(theme.label);
            getSupportFragmentManager().beginTransaction().replace(R.id.layout, new LocalThemeDetailFragment(theme)).commit();
        } else {
            finish();
        }
    }

    /**
     * Registered as the toolbar navigation listener, so the back arrow acts like the back key.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
