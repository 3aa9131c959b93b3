/*
 * Home screen of the browser, with a search field, a grid of user sites, a recent-history section
 * and a menu that opens the history, collection and download screens. onCreate builds the
 * BrowserQueryTask.loadBookmarks task once and registers this activity. Each onResume restarts
 * that task, and its results reach showRecentHistory through onCancel. Back first tries to leave
 * the site grid's edit mode; otherwise it inflates an exit view.
 */
package com.dornelin.appsmob.public_.browser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.task.BrowserQueryTask;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserItemTitleView;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserMainHistoryView;
import com.dornelin.appsmob.public_.browser.ui.widget.UserSiteGridView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class BrowserMainActivity extends BaseAppActivity implements View.OnClickListener, AsyncCallback {

    private BrowserMainHistoryView historyView;
    private BrowserQueryTask historyManager;
    private BrowserItemTitleView historyTitleView;
    private UserSiteGridView siteGridView;
    private LinearLayout exitAnimContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_main);

        //set up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.home_discovery);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        findViewById(R.id.search_et).setOnClickListener(this);
        historyView = (BrowserMainHistoryView) findViewById(R.id.browser_history);
        historyTitleView = (BrowserItemTitleView) findViewById(R.id.item_title_history);
        siteGridView = (UserSiteGridView) findViewById(R.id.browser_user_site);
        historyManager = BrowserQueryTask.loadBookmarks();
        // The task is created and listened to once here but started in onResume, so it runs on
        // first show and again after each return to this screen.
        historyManager.addListener(this);
        exitAnimContainer = (LinearLayout) findViewById(R.id.exitanim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is released each time the screen resumes, just before the history task
        // restarts.
        siteGridView.release();
        historyManager.start3();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_browser_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.brw_website_history:
                Intent intent = new Intent(this, BrowserHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.brw_website_collect:
                Intent intent2 = new Intent(this, BrowserCollectionActivity.class);
                startActivity(intent2);
                break;
            case R.id.brw_website_download:
                Intent intent3 = new Intent(this, BrowserDownloadActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ids included, so each selection is treated as
        // handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so this method never finishes the activity itself.
        // When cancelEditMode returns false and no exit view exists yet, view_exitanim is inflated
        // into exitAnimContainer. The child-count check keeps repeated presses from stacking
        // copies.
        if (!siteGridView.cancelEditMode() && exitAnimContainer.getChildCount() == 0) {
            getLayoutInflater().inflate(R.layout.view_exitanim, exitAnimContainer, true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_et:
                // Passes null as the keyword, so the search screen starts without one.
                BrowserSearchActivity.start(this, null);
                break;
            default:
                // Any other view routed here, such as the toolbar's navigation arrow, behaves like
                // the back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCancel(Object result) {
        showRecentHistory((List<HistoryItem>) result);
    }

    @Override
    public void onFailure(Object result) {
        onHistoryChanged((String) result);
    }

    @Override
    public void onSuccess(Object result) {
        onSiteChanged((String) result);
    }

    public void onHistoryChanged(String historyString) {
    }

    public void showRecentHistory(List<HistoryItem> result) {
        // With no history, both the list and its title are hidden, so no empty heading stays on
        // screen.
        if (result.isEmpty()) {
            historyView.setVisibility(View.GONE);
            historyTitleView.setVisibility(View.GONE);
            return;
        }
        historyView.setVisibility(View.VISIBLE);
        historyView.setItems(result);
        historyTitleView.setVisibility(View.VISIBLE);
    }

    public void onSiteChanged(String site) {
    }
}
