/*
 * Lets the user pick files to hide, in one of two launch modes. Given a "position" extra, it lists
 * the items of that BoxManager group. Otherwise it browses from the FileEntry in the "itemBean"
 * extra, showing a breadcrumb row and opening child entries on click. The list enters edit mode in
 * onCreate, and selection callbacks then drive the subtitle, the add button's background and the
 * select-all icon. Adding sets busy and shows the loading dialog before the hide job goes to
 * AddFilesCallback.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;
import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.box.ui.loader.LoadingDialogHolder;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.box.ui.widget.ObservableScrollView;
import com.dornelin.appsmob.public_.box.ui.widget.PrivacyFileListView;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.List;

public class PrivacyFileListActivity extends BaseAppActivity implements View.OnClickListener, ObservableScrollView.OnItemClickListener, PrivacyFileListView.OnFileListClickListener, SelectorListView.SelectionListener {
    private Toolbar toolbar;
    private Menu optionsMenu;
    private LinearLayout divider;
    /**
     * Assigned only in browse mode; it stays null in group mode, and onFileClick tests it to tell
     * the modes apart.
     */
    private ObservableScrollView dirScrollView;

    PrivacyFileListView fileListView;

    private MediaEmptyView emptyView;
    private TextView addText;

    /**
     * folder is set only in group mode; currentItem holds the entry whose children are shown and
     * is set by showItem.
     */
    BoxGroup folder;
    FileEntry currentItem;

    /**
     * Set just before adding starts; while true, onClick does nothing.
     */
    boolean busy;
    LoadingDialogHolder loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setSubtitle(getResources().getString(R.string.pf_had_choice, 0));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        addText = (TextView) findViewById(R.id.tv_file_list_add);
        addText.setOnClickListener(this);

        fileListView = (PrivacyFileListView) findViewById(R.id.lv_file_list_listview);
        fileListView.setOnFileListClickListener(this);
        fileListView.enterEditMode();
        fileListView.setSelectionListener(this);

        emptyView = (MediaEmptyView) findViewById(R.id.hide_main_file_empty);
        loadingDialog = new LoadingDialogHolder();

        // -1 marks a start without "position", which is how startWithItem launches it.
        int folderPos = getIntent().getIntExtra("position", -1);

        if (folderPos != -1) {
            // The position indexes BoxManager's group list, so it must be a valid index into that
            // list.
            folder = BoxManager.getInstance().getGroups().get(folderPos);
            setTitle(folder.name);
            refreshList();
        } else {
            dirScrollView = (ObservableScrollView) findViewById(R.id.hsv_file_list_file_dirs);
            dirScrollView.setOnItemClickListener(this);
            dirScrollView.setVisibility(View.VISIBLE);
            divider = (LinearLayout) findViewById(R.id.div);
            divider.setVisibility(View.VISIBLE);
            // Browse mode opens with the entry from the intent and adds it to the crumb row as the
            // first step.
            showItem((FileEntry) getIntent().getParcelableExtra("itemBean"), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
    }

    public void refreshList() {
        // Without folder nothing changes. With a null or empty item list only the empty view is
        // shown, and setFileList is not called.
        if (folder != null) {
            if (folder.items != null && !folder.items.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                fileListView.setFileList(folder.items);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setNoCurrentFiles();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (busy) {
            return;
        }

        final int id = v.getId();
        switch (id) {
            case R.id.tv_file_list_add:
                List<FileEntry> list = fileListView.getSelectedList();
                if (list.isEmpty()) {
                    ToastDialogs.showToast(R.string.pf_choicefile_please);
                    return;
                }
                busy = true;
                loadingDialog.show(R.string.pf_adding);
                // The selection is read again here for createHideFiles; AddFilesCallback gets the
                // built job with this activity, and refresh is called on it.
                new AddFilesCallback(this, PrivacyFileTask.createHideFiles(fileListView.getSelectedList())).refresh();
                Analytics.logEvent3("privacy_file", "encode");
                break;
            default:
                onBackPressed();
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that onSelectionChanged can change the first item's icon; it is assigned only
        // here.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.toolbar_file_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item toggles between selecting all entries and clearing the selection.
        if (fileListView.isAllSelected()) {
            fileListView.clearSelection();
            Analytics.logEvent3("privacy_file", "cancel_all");
        } else {
            fileListView.selectAll();
            Analytics.logEvent3("privacy_file", "select_all");
        }
        return true;
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onSelectionChanged(int selected, int total) {

        toolbar.setSubtitle(getResources().getString(R.string.pf_had_choice, selected));
        // The add button turns gray while nothing is selected.
        addText.setBackgroundResource(selected == 0 ? R.drawable.common_btn_gray_selector : R.drawable.guide_btn_selector);

        // The select-all icon appears when every entry is selected; with an empty list, 0 of 0
        // also counts as all selected.
        if (selected == total) {
            optionsMenu.getItem(0).setIcon(R.drawable.action_selectall);
        } else {
            optionsMenu.getItem(0).setIcon(R.drawable.action_select);
        }


    }

    @Override
    public void onModeChanged(int mode) {
    }

    public static void startWithPosition(Activity activity, int position) {
        Intent intent = new Intent(activity, PrivacyFileListActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public static void startWithItem(android.support.v4.app.FragmentActivity activity, FileEntry item) {
        Intent intent = new Intent(activity, PrivacyFileListActivity.class);
        intent.putExtra("itemBean", item);
        activity.startActivity(intent);
    }

    public void showItem(FileEntry item, boolean updateDirs) {
        // updateDirs is true for a newly opened entry in browse mode, which adds it to the crumbs;
        // false is used when the entry came from the crumb row.
        currentItem = item;
        if (updateDirs)
            dirScrollView.addCrumb(item);

        setTitle(item.name);

        List<FileEntry> list = item.listChildren();
        // A null or empty child list shows the empty view; unlike refreshList, setFileList still
        // gets the list in both cases.
        if (list == null || list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setNoCurrentFiles();
        } else {
            emptyView.setVisibility(View.GONE);

        }

        fileListView.setFileList(list);
    }

    @Override
    public void onItemClick(FileEntry dir) {
        // A crumb click shows that entry without calling addCrumb.
        showItem(dir, false);
    }

    @Override
    public void onFileClick(FileEntry file) {
        // In group mode dirScrollView is null, so the clicked entry is shown without touching the
        // crumbs.
        showItem(file, dirScrollView != null);
    }

}
