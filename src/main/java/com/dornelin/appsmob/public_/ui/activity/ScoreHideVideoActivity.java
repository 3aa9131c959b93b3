/*
 * Lets the user pick videos to hide, taken from a HideVideoItem held in
 * HomeScoreActivity.pendingLayout. onCreate fills the video selector from the bean, and the
 * selection listener relabels the action button. onClick either passes the selection to
 * MediaOperationTask.hideVideos or skips. Both paths empty the bean's video list and pass false to
 * RecentMediaLoader, where the image screen passes true, so the flag tells the two media kinds
 * apart.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.RecentMediaLoader;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.helper.score.item.HideVideoItem;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideVideoSelectView;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.List;

public class ScoreHideVideoActivity extends BaseAppActivity implements View.OnClickListener, SelectorListView.SelectionListener {
    private GuideVideoSelectView videoSelectView;
    private Button guideButton;
    private TextView skipView;
    private HideVideoItem hideVideoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no pending layout the screen closes at once, and the return stops the layout and
        // bean lookup from running.
        if (HomeScoreActivity.pendingLayout == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_score_hide_video);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.privacy_hide_video);
        toolbar.setSubtitle(getResources().getString(R.string.score_do_not_afraid_video));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        guideButton = (Button) findViewById(R.id.button_guide);
        guideButton.setOnClickListener(this);

        skipView = (TextView) findViewById(R.id.guide_skip_tv);
        skipView.setOnClickListener(this);

        videoSelectView = (GuideVideoSelectView) findViewById(R.id.guide_video);
        videoSelectView.setSelectionListener(this);

        // The cast assumes the pending bean is a HideVideoItem; a bean of another type throws
        // ClassCastException.
        hideVideoItem = (HideVideoItem) HomeScoreActivity.pendingLayout.getScoreBean();
        videoSelectView.setVideos(hideVideoItem.videos);
    }

    @Override
    public void onClick(View v) {
        // Skip empties the video list, flags the item and updates RecentMediaLoader. No media task
        // is launched.
        if (v == skipView) {
            hideVideoItem.videos.clear();
            hideVideoItem.flagged = true;
            RecentMediaLoader.setIgnored(false);
            finish();
        } else if (v == guideButton) {
            List list = videoSelectView.getSelectedList();
            if (list.isEmpty()) {
                ToastDialogs.showToast(R.string.add_hid_video_toast);
                return;
            }
            // The scan time is marked and the bean emptied before the hide task starts, so the
            // bean shows no videos even while hiding is still in progress.
            RecentMediaLoader.markScanTime(false);
            hideVideoItem.videos.clear();
            ToastDialogs.showToast(true, R.string.loading_hiding_vid, 3000, new ScoreHideVideoDismissListener(this));
            // The raw list is copied into a MediaItem array. An element of another type would
            // throw ArrayStoreException.
            MediaOperationTask.hideVideos((MediaItem[]) list.toArray(new MediaItem[list.size()])).start3();
        } else {
            // The toolbar navigation icon is the only other view with this listener, so it is what
            // lands here.
            onBackPressed();
        }
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onSelectionChanged(int size, int max) {
        // A count of 0 shows gud_2_btn, and a count such as 2 fills gud_2_btn_num with "2"; max is
        // ignored.
        String count = "" + size;
        String button = getResources().getString(size == 0 ? R.string.gud_2_btn : R.string.gud_2_btn_num, count);
        guideButton.setText(button);
    }

    @Override
    public void onModeChanged(int mode) {

    }

}
