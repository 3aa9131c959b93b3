/*
 * Shows browsing history with a delete-all action. onCreate starts BrowserQueryTask.loadHistory
 * with this activity as listener, and the list comes back through onCancel into showHistory.
 * showHistory sets hasItems, refreshes the menu and switches between the list and the empty view.
 * onCreateOptionsMenu returns hasItems, so the delete icon appears only when there is history.
 * Selecting it asks for confirmation before BrowserHistoryClearListener clears the records.
 */
package com.dornelin.appsmob.public_.browser.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.browser.task.BrowserQueryTask;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserHistoryListView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class BrowserHistoryActivity extends BaseAppActivity implements View.OnClickListener, AsyncCallback {

    private BrowserHistoryListView listView;
    private MediaEmptyView emptyView;
    private BrowserQueryTask historyManager;
    /**
     * Starts false, so the delete menu stays hidden until a non-empty history list has been shown.
     */
    private boolean hasItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        //set up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.brw_website_history);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        listView = (BrowserHistoryListView) findViewById(R.id.history_list);
        emptyView = (MediaEmptyView) findViewById(R.id.hide_image_empty);
        emptyView.setNoHistory();
        historyManager = BrowserQueryTask.loadHistory();
        historyManager.addListener(this);
        historyManager.start3();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_delete, menu);
        return hasItems;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.brw_history_delete_all_ask);
        builder.setPositiveButton(R.string.ok, new BrowserHistoryClearListener(this));
        builder.setNegativeButton(R.string.quit, null);
        builder.show();
        return true;
    }

    /**
     * items must not be null, since isEmpty is called on it directly. The clear listener meets
     * this by passing a new empty ArrayList.
     */
    public void showHistory(List<HistoryItem> items) {
        hasItems = !items.isEmpty();
        // Re-runs onCreateOptionsMenu so the delete icon follows the new hasItems value.
        supportInvalidateOptionsMenu();
        if (items.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setHistoryItems(items);
        }
    }

    public void onFilterChanged(String filterString) {
    }

    public void onSearchChanged(String searchString) {
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * The history list is delivered through onCancel, not onSuccess, so this is the path that
     * fills the screen.
     */
    @Override
    public void onCancel(Object result) {
        showHistory((List<HistoryItem>) result);
    }

    @Override
    public void onFailure(Object result) {
        onFilterChanged((String) result);
    }

    @Override
    public void onSuccess(Object result) {
        onSearchChanged((String) result);
    }
}
