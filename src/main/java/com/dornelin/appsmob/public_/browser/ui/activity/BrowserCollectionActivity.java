/*
 * Lists the user's saved sites. onCreate sets up a back-arrow toolbar and an empty view, then
 * starts BrowserQueryTask.loadFavorites with this activity as listener. The list arrives through
 * onCancel, which casts it to List<HistoryItem> and hands it to showCollection. onFailure and
 * onSuccess cast their result to String and pass it on.
 */
package com.dornelin.appsmob.public_.browser.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.browser.task.BrowserQueryTask;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserCollectionListView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class BrowserCollectionActivity extends BaseAppActivity implements View.OnClickListener, AsyncCallback {

    private BrowserCollectionListView listView;
    private MediaEmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_collection);
        //set up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.brw_website_collect);
        setSupportActionBar(toolbar);
        // The navigation arrow reports through onClick, which treats any click as back.
        toolbar.setNavigationOnClickListener(this);

        listView = (BrowserCollectionListView) findViewById(R.id.lv_collection_list);
        emptyView = (MediaEmptyView) findViewById(R.id.hide_image_empty);
        // The empty view is set to its no-collection state before loading starts, so it is ready
        // whenever showCollection finds no items.
        emptyView.setNoCollection();
        BrowserQueryTask.loadFavorites().addListener(this).start3();
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCancel(Object result) {
        showCollection((List<HistoryItem>) result);
    }

    @Override
    public void onFailure(Object result) {
        onFilterChanged((String) result);
    }

    @Override
    public void onSuccess(Object result) {
        onSearchChanged((String) result);
    }

    /**
     * Hands the items to the list in both cases and then swaps between the list and the empty
     * view. items must not be null, since isEmpty is called on it directly.
     */
    public void showCollection(List<HistoryItem> items) {
        listView.setCollections(items);
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void onFilterChanged(String filterString) {
    }

    public void onSearchChanged(String searchString) {
    }
}
