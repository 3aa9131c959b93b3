/*
 * Main screen for hidden videos: it lists them in a VideoSelectView, switches between browse and
 * edit (selection) mode, and offers share, restore and delete on the selected items. A BoxSelector
 * created in onCreate delivers results through the AsyncCallback methods, with onSuccess passing
 * the video list to showVideos; the listener is removed again in onDestroy. The operating flag
 * gates every click while an operation runs, and the toolbar subtitle and menu are rebuilt as the
 * selection or mode changes.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.FileCopyTask;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.a.VideoHideFragment;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.LoadingDialogHolder;
import com.dornelin.appsmob.public_.box.ui.widget.MediaEmptyView;
import com.dornelin.appsmob.public_.box.ui.widget.VideoSelectView;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class VideoHideMainActivity extends BaseAppActivity implements View.OnClickListener,
        SelectorListView.SelectionListener, AsyncCallback {
    /**
     * Set by share and restore here; onClick ignores every click while it is true.
     */
    boolean operating;

    private View addVideoButton;
    private ViewGroup loadingBar;
    VideoSelectView videoSelectView;
    BoxSelector selectionController;
    private ViewGroup bottomButtonBar;
    private MediaEmptyView emptyView;
    LoadingDialogHolder progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_hide_main);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.home_video_title);
        mToolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(this);

        bottomButtonBar = (ViewGroup) findViewById(R.id.bottom_button_bar);
        loadingBar = (ViewGroup) findViewById(R.id.pb_loading_videohide);
        emptyView = (MediaEmptyView) findViewById(R.id.hide_main_video_empty);

        emptyView.setNoVideo(true);

        videoSelectView = (VideoSelectView) findViewById(R.id.video_hide_folder);
        videoSelectView.setEncode(true);
        videoSelectView.setSelectionListener(this);

        findViewById(R.id.avh_share_btn).setOnClickListener(this);
        findViewById(R.id.avh_delete_btn).setOnClickListener(this);
        findViewById(R.id.avh_restore_btn).setOnClickListener(this);
        addVideoButton = findViewById(R.id.add_videoButton);
        addVideoButton.setOnClickListener(this);

        progressDialog = new LoadingDialogHolder();
        // Registering before load() means a result delivered by load() can already reach
        // onSuccess.
        selectionController = BoxSelector.getInstance(true, false);
        selectionController.addListener(this);
        selectionController.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the selector so it no longer calls back into this destroyed activity.
        selectionController.removeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on mode: in edit mode it is the file-list menu, whose first item gets
        // the action_selectall icon when every item is selected; otherwise it is the image-decode
        // menu. invalidateOptionsMenu in the selection and mode callbacks reruns this.
        if (videoSelectView.isEditMode()) {
            getMenuInflater().inflate(R.menu.toolbar_file_list, menu);
            if (videoSelectView.isAllSelected()) {
                menu.getItem(0).setIcon(R.drawable.action_selectall);
            }
        } else {
            getMenuInflater().inflate(R.menu.toolbar_menu_image_decode, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item's id is not checked. In edit mode any item toggles between select-all
        // and clear-all; outside edit mode any item enters edit mode unless the list is empty, in
        // which case false is returned.
        if (videoSelectView.isEditMode()) {
            if (videoSelectView.isAllSelected()) {
                videoSelectView.clearSelection();
                Analytics.logEvent3("video", "clean_all");
            } else {
                videoSelectView.selectAll();
                Analytics.logEvent3("video", "select_all");
            }
        } else {
            if (videoSelectView.getDataList().isEmpty()) {
                return false;
            } else {
                videoSelectView.enterEditMode();
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only a press in browse mode closes the activity.
        if (videoSelectView.isEditMode()) {
            videoSelectView.exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The default branch catches clicks on views without a listed id, such as the toolbar
        // navigation icon registered in onCreate, and treats them as Back.
        if (!operating) {
            switch (v.getId()) {
                case R.id.add_videoButton:
                    // Adds VideoHideFragment over the home container with slide animations and
                    // puts it on the back stack, so Back pops the fragment instead of closing the
                    // activity.
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_down_to_up, 0, 0, R.anim.anim_up_to_down)
                            .add(R.id.home_fg_containor, new VideoHideFragment()).addToBackStack((String) null).commit();
                    break;
                case R.id.avh_share_btn:
                    List<MediaItem> medias = videoSelectView.getSelectedList();
                    if (medias.isEmpty()) {
                        ToastDialogs.showToast(R.string.add_hid_video_toast);
                    } else if (medias.size() > 9) {
                        ToastDialogs.showToast(getResources().getString(R.string.share_video_limit, 9));
                    } else {
                        operating = true;
                        progressDialog.show(R.string.share_video_loading);
                        Analytics.logEvent3("video", "share");
                        new FileCopyTask(false, medias).addListener(new ShareVideosCallback(this)).start3();
                    }
                    break;
                case R.id.avh_restore_btn:
                    if (videoSelectView.getSelectedList().isEmpty()) {
                        ToastDialogs.showToast(R.string.add_hid_video_toast);
                    } else {
                        operating = true;
                        // Restore runs without a confirmation or loading dialog here. The
                        // selection is copied into an array for restoreVideos, and the loader is
                        // tied to selectionController.
                        List<MediaItem> restoreItems = videoSelectView.getSelectedList();
                        new RestoreVideosCallback(this,
                                MediaOperationTask.restoreVideos(restoreItems.toArray(new MediaItem[restoreItems.size()])),
                                selectionController).refresh();
                    }
                    break;
                case R.id.avh_delete_btn:
                    if (videoSelectView.getSelectedList().isEmpty()) {
                        ToastDialogs.showToast(R.string.add_hid_video_toast);
                    } else {
                        // DeleteVideosConfirmListener handles OK and sets operating; quit only
                        // closes the dialog.
                        new android.support.v7.app.AlertDialog.Builder(VideoHideMainActivity.this).setMessage(R.string.app_delete_dialog_content_video)
                                .setPositiveButton(R.string.ok, new DeleteVideosConfirmListener(this)).setNegativeButton(R.string.quit, null).show();
                    }
                    break;
                default:
                    onBackPressed();
                    break;
            }
        }
    }

    @Override
    public void onCancel(Object data) {
        // Each AsyncCallback method casts its payload to a fixed type: onCancel to a bucket list,
        // onFailure to an Integer count and onSuccess to the item list. A payload of another type
        // throws ClassCastException.
        onFoldersChanged((List<MediaBucket>) data);
    }

    public void onFoldersChanged(List<MediaBucket> folderList) {
    }

    @Override
    public void onFailure(Object data) {
        onCountUpdated((Integer) data);
    }

    public void onCountUpdated(Integer count) {
    }

    @Override
    public void onSuccess(Object data) {
        showVideos((List<MediaItem>) data);
    }

    public void showVideos(List<MediaItem> videoItems) {
        // The loading bar is hidden on the first result and stays hidden. In edit mode an empty
        // list forces an exit from edit mode and shows the empty view. Otherwise the subtitle
        // shows the select-mode text, or in browse mode the total, which is taken from
        // selectionController's current items and not from videoItems.
        loadingBar.setVisibility(View.GONE);
        if (videoSelectView.isEditMode()) {
            if (videoItems.isEmpty()) {
                videoSelectView.exitEditMode();
                videoSelectView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                getSupportActionBar().setSubtitle(R.string.hide_vid_select_mode);
                addVideoButton.setVisibility(View.GONE);
                videoSelectView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            addVideoButton.setVisibility(View.VISIBLE);
            if (videoItems.isEmpty()) {
                getSupportActionBar().setSubtitle((CharSequence) null);
                videoSelectView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                getSupportActionBar().setSubtitle(getResources().getString(R.string.vid_hide_total, selectionController.getCurrentItems().size()));
                addVideoButton.setVisibility(View.VISIBLE);
                videoSelectView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        // The list is updated in every case, even when it is hidden behind the empty view.
        videoSelectView.updateList(videoItems);
    }

    @Override
    public void onCleared() {
        // Switches to edit mode when the view is in browse mode; in edit mode it does nothing.
        if (!videoSelectView.isEditMode()) {
            videoSelectView.enterEditMode();
        }
    }

    @Override
    public void onSelectionChanged(int selected_size, int mode) {
        // A count of zero shows the select-mode hint. Otherwise the count is passed to
        // hide_vid_sel as a string; for example, 3 selected gives the argument "3". The menu is
        // invalidated so the select-all icon tracks the new state.
        if (selected_size == 0) {
            getSupportActionBar().setSubtitle(R.string.hide_vid_select_mode);
        } else {
            getSupportActionBar().setSubtitle(getResources().getString(R.string.hide_vid_sel, "" + selected_size));
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onModeChanged(int mode) {
        // Mode 0 is treated as browse mode: the add button is shown, the bottom action bar is
        // hidden, and the subtitle is cleared when there are no items or set to the total. Any
        // other mode swaps the two bars and shows the select-mode hint.
        if (mode == 0) {
            addVideoButton.setVisibility(View.VISIBLE);
            bottomButtonBar.setVisibility(View.GONE);
            if (selectionController.getCurrentItems().isEmpty()) {
                getSupportActionBar().setSubtitle((CharSequence) null);
            } else {
                getSupportActionBar().setSubtitle(getResources().getString(R.string.vid_hide_total, selectionController.getCurrentItems().size()));
            }
        } else {
            addVideoButton.setVisibility(View.GONE);
            bottomButtonBar.setVisibility(View.VISIBLE);
            getSupportActionBar().setSubtitle(R.string.hide_vid_select_mode);
        }
        invalidateOptionsMenu();
    }
}
