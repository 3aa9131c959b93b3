/*
 * Shows a BrowserFragment that loads the keyword from the "searchKeyWord" extra. start builds that
 * intent, onCreate reuses a fragment already in R.id.rl_root or makes a new one, and onNewIntent
 * sends later keywords to that same fragment.
 */
package com.dornelin.appsmob.public_.browser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.fragment.BrowserFragment;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class BrowserActivity extends BaseAppActivity {

    private BrowserFragment keywordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // After recreation the fragment manager has already restored the fragment, so looking it
        // up first avoids adding a second copy.
        keywordFragment = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.rl_root);
        if (keywordFragment == null) {
            keywordFragment = new BrowserFragment();
        }
        // loadUrl runs before the fragment may be added, so it is given this activity explicitly.
        keywordFragment.loadUrl(this, getIntent().getStringExtra("searchKeyWord"));
        if (!keywordFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_root, keywordFragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        keywordFragment.loadUrl(this, intent.getStringExtra("searchKeyWord"));
    }

    public static void start(Activity context, String keyword) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("searchKeyWord", keyword));
    }
}
