/*
 * Shows the hidden-file list kept by BoxManager and lets the user share, delete or restore the
 * selected entries. The activity registers as BoxManager's list listener before asking for a
 * refresh. Each onFilesChanged callback fills the list, shows the empty view when the list is
 * empty and leaves edit mode. Selection and mode callbacks from PrivacyFileListView rebuild the
 * toolbar menu, the selection subtitle and the button bar. Share and restore set busy and show the
 * loading dialog. busy is cleared in onFilesChanged when dismissing that dialog returns true, and
 * in onDestroy.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.CopyFilesTask;
import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.box.ui.loader.LoadingDialogHolder;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.box.ui.widget.PrivacyFileListView;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.List;

/**
 * 隐藏文件
 */
public class PrivacyFileActivity extends BaseAppActivity implements View.OnClickListener, BoxManager.BoxListListener, SelectorListView.SelectionListener {

    private Toolbar toolbar;
    private LinearLayout buttonBar;

    private ImageView addButton;

    private LinearLayout loadingView;
    PrivacyFileListView fileListView;

    private MediaEmptyView emptyView;

    /**
     * Shown as a toast by onFilesChanged when it ends a pending operation.
     */
    String pendingMessage;

    /**
     * While true, menu items, buttons and back are all ignored.
     */
    boolean busy;
    LoadingDialogHolder loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_hide);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.pf_file);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        buttonBar = (LinearLayout) findViewById(R.id.ahi_button_bar);
        findViewById(R.id.ahi_file_share_btn).setOnClickListener(this);
        findViewById(R.id.ahi_file_delete_btn).setOnClickListener(this);
        findViewById(R.id.ahi_file_restore_btn).setOnClickListener(this);

        fileListView = (PrivacyFileListView) findViewById(R.id.img_hide_pager);
        fileListView.setSelectionListener(this);

        emptyView = (MediaEmptyView) findViewById(R.id.hide_file_empty);
        emptyView.setNoPrivacyFiles();
        addButton = (ImageView) findViewById(R.id.add_image);
        addButton.setOnClickListener(this);

        loadingView = (LinearLayout) findViewById(R.id.layout_loading);
        // The loading view stays up until the first onFilesChanged hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialogHolder();

        // The listener is added before refresh is called, so this activity is already registered
        // when the refresh runs; addListListener returns the manager, which allows the chained
        // call.
        BoxManager.getInstance().addListListener(this).refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops later list changes from reaching this destroyed activity.
        BoxManager.getInstance().removeListListener(this);

        busy = false;
        loadingDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt on every invalidateOptionsMenu from the selection and mode
        // callbacks. In edit mode, the first item's icon switches to the select-all drawable once
        // every entry is selected.
        if (fileListView.isEditMode()) {
            getMenuInflater().inflate(R.menu.toolbar_file_list, menu);
            if (fileListView.isAllSelected())
                menu.getItem(0).setIcon(R.drawable.action_selectall);
        } else
            getMenuInflater().inflate(R.menu.toolbar_menu_image_decode, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false when busy or when the list is empty leaves the press without effect.
        // Every item is handled alike: the first press enters edit mode, and later presses toggle
        // between selecting all entries and clearing the selection.
        if (busy || fileListView.getDataList().isEmpty())
            return false;

        if (!fileListView.isEditMode()) {
            fileListView.enterEditMode();
        } else {
            if (fileListView.isAllSelected())
                fileListView.clearSelection();
            else
                fileListView.selectAll();
        }

        return true;
    }


    @Override
    public void onBackPressed() {
        if (busy)
            return;

        // In edit mode, back only leaves edit mode; a second back closes the activity.
        if (fileListView.isEditMode())
            fileListView.exitEditMode();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (busy)
            return;

        final int id = v.getId();
        switch (id) {
            case R.id.ahi_file_share_btn:
                List<FileEntry> list = fileListView.getSelectedList();
                if (list.isEmpty()) {
                    ToastDialogs.showToast(R.string.pf_choicefile_please);
                    return;
                }
                // Share is capped at nine entries; with ten selected, the toast reports the limit
                // of 9 and nothing starts.
                if (list.size() > 9) {
                    ToastDialogs.showToast(getResources().getString(R.string.pf_share_maxcount, 9));
                    return;
                }
                busy = true;
                loadingDialog.show(R.string.pf_share_handling);
                // The copy task gets the selected entries and reports to a ShareFilesCallback
                // built with this activity.
                new CopyFilesTask(list).addListener(new ShareFilesCallback(this)).start3();
                Analytics.logEvent3("privacy_file", "share");
                break;
            case R.id.ahi_file_delete_btn:
                if (fileListView.getSelectedList().isEmpty()) {
                    ToastDialogs.showToast(R.string.pf_choicefile_please);
                    return;
                }

                // Delete only asks for confirmation here; DeleteConfirmListener sets busy on OK.
                new android.support.v7.app.AlertDialog.Builder(this).
                        setMessage(R.string.pf_delete_ask).
                        setPositiveButton(R.string.ok, new DeleteConfirmListener(this)).
                        setNegativeButton(R.string.quit, null).show();
                // The delete event is logged when the dialog opens, before the user answers.
                Analytics.logEvent3("privacy_file", "delete");
                break;
            case R.id.ahi_file_restore_btn:
                if (fileListView.getSelectedList().isEmpty()) {
                    ToastDialogs.showToast(R.string.pf_choicefile_please);
                    return;
                }

                busy = true;
                loadingDialog.show(R.string.pf_restoring);
                // PrivacyFileTask.createRestoreFiles builds the restore job for the selection;
                // RestoreFilesCallback gets it with this activity, and refresh is called on it.
                new RestoreFilesCallback(this, PrivacyFileTask.createRestoreFiles(fileListView.getSelectedList())).refresh();
                Analytics.logEvent3("privacy_file", "restore");
                break;
            case R.id.add_image:
                startActivity(new Intent(PrivacyFileActivity.this, PrivacyFileMenuActivity.class));
                break;
            default:
                // The toolbar navigation click has none of the listed ids and ends up here, acting
                // as back.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onFilesChanged(List<FileEntry> list) {
        loadingView.setVisibility(View.GONE);
        fileListView.setFileList(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        // Only when dismiss returns true does the pending message appear and busy clear, so a list
        // update with no dialog to dismiss leaves busy unchanged.
        if (loadingDialog.dismiss()) {
            ToastDialogs.showToast(pendingMessage);
            busy = false;
        }

        // Edit mode is left after every list update, so a selection never outlives a change to the
        // list.
        fileListView.exitEditMode();
    }

    @Override
    public void onCleared() {
        // Edit mode is entered only if it is not already active, so the enter_edit event is logged
        // once per entry into that mode.
        if (!fileListView.isEditMode()) {
            fileListView.enterEditMode();
            Analytics.logEvent3("privacy_file", "enter_edit");
        }
    }

    @Override
    public void onSelectionChanged(int selected, int total) {
        // Rebuilding the menu lets onCreateOptionsMenu swap the select-all icon. The subtitle
        // shows the count; for example, 3 when three entries are selected.
        invalidateOptionsMenu();

        toolbar.setSubtitle(getResources().getString(R.string.pf_had_choice, selected));
    }

    @Override
    public void onModeChanged(int mode) {
        // 1: selecting, 0: browsing
        switch (mode) {
            // Selecting shows the action buttons, hides the add button and resets the count to 0;
            // browsing reverses this and clears the subtitle. Any other mode value changes
            // nothing.
            case 1:
                invalidateOptionsMenu();
                buttonBar.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                toolbar.setSubtitle(getResources().getString(R.string.pf_had_choice, 0));
                break;
            case 0:
                invalidateOptionsMenu();
                buttonBar.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                toolbar.setSubtitle("");
                break;
        }
    }

}
