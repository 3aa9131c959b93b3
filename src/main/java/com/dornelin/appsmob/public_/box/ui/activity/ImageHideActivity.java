/*
 * Screen for working with images that are already hidden: it shares, deletes or restores the
 * images the user selects. It takes the item list and title from BoxSelector.getInstance(true,
 * true) and shows them in an AlbumImageSelectView. The view's selection and mode callbacks drive
 * the toolbar subtitle, the menu icons and the visibility of the button bar. Share and restore set
 * busy and start their work through callback objects, and delete first asks for confirmation.
 * While busy is true, both clicks and back presses are ignored.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.FileCopyTask;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.LoadingDialogHolder;
import com.dornelin.appsmob.public_.box.ui.widget.AlbumImageSelectView;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.List;

public class ImageHideActivity extends BaseAppActivity implements View.OnClickListener,
        SelectorListView.SelectionListener {

    AlbumImageSelectView selectView;
    BoxSelector mediaManager;
    LoadingDialogHolder loadingDialog;
    private LinearLayout buttonBar;
    /**
     * Set when share or restore starts. While it is true, clicks and back presses are ignored.
     */
    boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_images);
        // The selector's current items and title come from whatever the caller last selected on
        // this selector before starting the activity.
        mediaManager = BoxSelector.getInstance(true, true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = mediaManager.getCurrentTitle();
        toolbar.setTitle(title == null ? getString(R.string.home_img_title) : title);
        toolbar.setSubtitle(getResources().getString(R.string.img_hide_total, mediaManager.getCurrentItems().size()));
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        buttonBar = (LinearLayout) findViewById(R.id.ahi_button_bar);
        findViewById(R.id.ahi_pic_share_btn).setOnClickListener(this);
        findViewById(R.id.ahi_pic_delete_btn).setOnClickListener(this);
        findViewById(R.id.ahi_pic_restore_btn).setOnClickListener(this);

        selectView = (AlbumImageSelectView) findViewById(R.id.ahi_select_root);
        selectView.setSelectionListener(this);
        selectView.setModes(true, false);
        selectView.setImageList(mediaManager.getCurrentItems());
        loadingDialog = new LoadingDialogHolder();
        // At the root the list opens straight in edit mode. Because of that, onBackPressed below
        // leaves the screen there instead of only leaving edit mode.
        if (mediaManager.isAtRoot()) {
            selectView.enterEditMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the current set is empty, for example after every image was restored or deleted, the
        // screen closes.
        if (mediaManager.getCurrentItems().isEmpty()) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Edit mode uses the file-list menu, and its first item shows the select-all icon once
        // everything is selected. Outside edit mode the decode menu is shown.
        if (selectView.isEditMode()) {
            getMenuInflater().inflate(R.menu.toolbar_file_list, menu);
            if (selectView.isAllSelected()) {
                menu.getItem(0).setIcon(R.drawable.action_selectall);
            }
        } else {
            getMenuInflater().inflate(R.menu.toolbar_menu_image_decode, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item that was tapped is not checked. In edit mode any menu tap toggles select-all,
        // and otherwise it enters edit mode.
        if (selectView.isEditMode()) {
            if (selectView.isAllSelected()) {
                selectView.clearSelection();
                Analytics.logEvent3("image", "cancel_all");
            } else {
                selectView.selectAll();
                Analytics.logEvent3("image", "select_all");
            }
        } else {
            selectView.enterEditMode();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (busy) {
            return;
        }
        // Outside the root, back first leaves edit mode and a second back closes the screen.
        if (!mediaManager.isAtRoot() && selectView.isEditMode()) {
            selectView.exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (busy) {
            return;
        }
        switch (v.getId()) {
        case R.id.ahi_pic_share_btn:
            List<MediaItem> multiMedias = selectView.getSelectedList();
            if (multiMedias.isEmpty()) {
                ToastDialogs.showToast(R.string.add_hid_img_toast);
                break;
            }
            // Sharing is capped at 9 images. Selecting 10 shows the limit toast and starts
            // nothing.
            if (multiMedias.size() > 9) {
                ToastDialogs.showToast(getResources().getString(R.string.share_img_limit, 9));
                break;
            }
            // busy blocks further clicks while the files are copied for sharing.
            // ImageShareCallback receives the copy result.
            busy = true;
            loadingDialog.show(R.string.share_img_loading);
            Analytics.logEvent3("image", "share");
            new FileCopyTask(true, multiMedias).addListener(new ImageShareCallback(this)).start3();
            break;
        case R.id.ahi_pic_delete_btn:
            multiMedias = selectView.getSelectedList();
            if (multiMedias.isEmpty()) {
                ToastDialogs.showToast(R.string.add_hid_img_toast);
                break;
            }
            // Deletion waits for a confirmation dialog. Its OK button runs
            // ImageDeleteClickListener, and Cancel does nothing.
            new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.app_delete_dialog_content)
                    .setPositiveButton(R.string.ok, new ImageDeleteClickListener(this)).setNegativeButton(R.string.quit, null).show();
            break;
        case R.id.ahi_pic_restore_btn:
            multiMedias = selectView.getSelectedList();
            if (multiMedias.isEmpty()) {
                ToastDialogs.showToast(R.string.add_hid_img_toast);
                break;
            }
            // Restore passes this activity's selector to the callback, so the callback can update
            // the same lists this screen shows.
            busy = true;
            ImageRestoreCallback callback = new ImageRestoreCallback(this,
                    MediaOperationTask.restoreImages(multiMedias.toArray(new MediaItem[multiMedias.size()])), mediaManager);
            callback.refresh();
            break;
        // The toolbar navigation click matches none of the button ids and so lands here, acting as
        // back.
        default:
            onBackPressed();
            break;
        }
    }

    @Override
    public void onSelectionChanged(int selected, int total) {
        getSupportActionBar().setSubtitle(Html.fromHtml(getResources().getString(R.string.hide_img_selected, selected)));
        invalidateOptionsMenu();
    }

    @Override
    public void onModeChanged(int mode) {
        // Mode 0 hides the button bar and shows the total count. Mode 1 shows the bar and the
        // selected count. Any other mode only refreshes the menu.
        if (mode == 0) {
            buttonBar.setVisibility(View.GONE);
            getSupportActionBar().setSubtitle(getResources().getString(R.string.img_hide_total, selectView.getDataList().size()));
        } else if (mode == 1) {
            buttonBar.setVisibility(View.VISIBLE);
            getSupportActionBar().setSubtitle(Html.fromHtml(
                    getResources().getString(R.string.hide_img_selected, selectView.getSelectedList().size())));
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onCleared() {
        // When the selection is cleared, the view returns to edit mode so that the user can select
        // again.
        if (!selectView.isEditMode()) {
            selectView.enterEditMode();
        }
    }
}
