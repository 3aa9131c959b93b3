/*
 * Lists download records and offers a delete-all action. onCreate starts BrowserDbTask.loadAll
 * with this activity as listener, and the records return through onCancel into showDownloads.
 * showDownloads stores whether any records exist in hasItems, refreshes the menu and switches
 * between the list and the empty view. The delete menu is shown only while hasItems is true, and
 * its confirmation's OK button is a BrowserDownloadClearListener. The listener is detached in
 * onDestroy.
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
import com.dornelin.appsmob.public_.browser.task.BrowserDbTask;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserDownloadListView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class BrowserDownloadActivity extends BaseAppActivity implements View.OnClickListener, AsyncCallback {

    private BrowserDownloadListView listView;
    private MediaEmptyView emptyView;
    private BrowserDbTask downloadManager;
    /**
     * Written by showDownloads and read by onCreateOptionsMenu. It starts false, so the delete
     * icon stays hidden until records load.
     */
    private boolean hasItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_download);

        //set up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.brw_website_download);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        emptyView = (MediaEmptyView) findViewById(R.id.hide_image_empty);
        emptyView.setNoDownload();
        listView = (BrowserDownloadListView) findViewById(R.id.download_list);
        downloadManager = BrowserDbTask.loadAll();
        downloadManager.addListener(this);
        downloadManager.start3();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_delete, menu);
        // Returning false keeps the inflated menu from being displayed.
        return hasItems;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.brw_download_delete_all_ask);
        builder.setPositiveButton(R.string.ok, new BrowserDownloadClearListener(this));
        // The null listener on the quit button just dismisses the dialog.
        builder.setNegativeButton(R.string.quit, null);
        builder.show();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here keeps the task from calling back into an activity that has been
        // destroyed.
        this.downloadManager.removeListener(this);
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCancel(Object result) {
        showDownloads((List<DownloadRecord>) result);
    }

    @Override
    public void onFailure(Object result) {
        onRecordChanged((DownloadRecord) result);
    }

    @Override
    public void onSuccess(Object result) {
        onRecordDeleted((DownloadRecord) result);
    }

    public void onRecordChanged(DownloadRecord record) {
    }

    public void showDownloads(List<DownloadRecord> records) {
        // Null counts as empty, so BrowserDownloadClearListener can pass null to reach the empty
        // state.
        this.hasItems = (records == null || records.isEmpty()) ? false : true;
        // Makes onCreateOptionsMenu run again, so the delete icon follows the new hasItems value.
        supportInvalidateOptionsMenu();
        if (records != null && !records.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setDownloads(records);
            return;
        }
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void onRecordDeleted(DownloadRecord record) {
    }
}
