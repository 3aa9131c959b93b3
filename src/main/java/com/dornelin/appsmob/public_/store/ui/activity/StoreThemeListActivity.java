/*
 * Hosts the theme store list and switches it from the toolbar menu between
 * OnlineThemeListFragment, shown at start, and ThemeGridFragment. mineSelected tracks which
 * fragment is showing, and the back key returns from the grid to the online list before leaving.
 * showLoading, hideLoading and showError drive a shared loading and error area.
 */
package com.dornelin.appsmob.public_.store.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.store.ui.theme.OnlineThemeListFragment;
import com.dornelin.appsmob.public_.store.ui.theme.ThemeGridFragment;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class StoreThemeListActivity extends BaseAppActivity implements View.OnClickListener {
    private ProgressBar loadingView;
    private TextView errorView;

    /**
     * True while OnlineThemeListFragment is showing. menuItem stays null until the menu has been
     * used once, and onBackPressed relies on that.
     */
    private boolean mineSelected;
    private MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.nat_store);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        loadingView = (ProgressBar) findViewById(R.id.loading);
        errorView = (TextView) findViewById(R.id.loading_error);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_store_layout, new OnlineThemeListFragment()).commit();
    }

    /**
     * Each of these three methods sets both views, so the spinner and the error text never show
     * together.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_store, menu);
        // Reset to true here, matching the online list that onCreate installs.
        mineSelected = true;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The flag flips first; then the fragment for the new state is installed and the item gets
        // that state's icon and title.
        mineSelected = !mineSelected;
        if (mineSelected) {
            item.setIcon(R.drawable.actionbar_store_menu_mine);
            item.setTitle("个人中心");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_store_layout, new OnlineThemeListFragment()).commit();
        } else {
            item.setIcon(R.drawable.actionbar_store_menu_online);
            item.setTitle("主题商店");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_store_layout, new ThemeGridFragment()).commit();
        }
        // Kept so onBackPressed can call this method again to toggle back to the online list.
        menuItem = item;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Going back from the second page switches to the first page instead of leaving
        if (menuItem != null && !mineSelected) {
            onOptionsItemSelected(menuItem);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
