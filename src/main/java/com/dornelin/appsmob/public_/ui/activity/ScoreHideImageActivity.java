/*
 * Lets the user pick recent images to hide, taken from a HideImageItem held in
 * HomeScoreActivity.pendingLayout. onCreate fills the image selector from the bean, and the
 * selection listener relabels the action button. onClick either passes the selection to
 * MediaOperationTask.hideImages or skips. Both paths empty the bean's image list and pass true to
 * RecentMediaLoader, while the video screen passes false.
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
import com.dornelin.appsmob.public_.helper.score.item.HideImageItem;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideImageSelectView;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.List;

public class ScoreHideImageActivity extends BaseAppActivity implements View.OnClickListener, SelectorListView.SelectionListener {
    private GuideImageSelectView imageSelectView;
    private Button guideButton;
    private TextView skipView;
    private HideImageItem hideImageItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a pending layout there is no bean to show, so the activity closes, and the
        // return keeps the view setup below from running on a finishing activity.
        if (HomeScoreActivity.pendingLayout == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_score_hide_image);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.privacy_hide_image);
        toolbar.setSubtitle(getResources().getString(R.string.score_image_hide_result1));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        guideButton = (Button) findViewById(R.id.button_guide);
        guideButton.setOnClickListener(this);

        skipView = (TextView) findViewById(R.id.guide_skip_tv);
        skipView.setOnClickListener(this);

        imageSelectView = (GuideImageSelectView) findViewById(R.id.guide_image);
        imageSelectView.setSelectionListener(this);

        // The cast assumes the pending bean is a HideImageItem; any other type throws
        // ClassCastException here.
        hideImageItem = (HideImageItem) HomeScoreActivity.pendingLayout.getScoreBean();
        imageSelectView.setImages(hideImageItem.images);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so the toolbar navigation icon matches neither field and
        // falls to the back action.
        if (v == skipView) {
            hideImageItem.images.clear();
            hideImageItem.flagged = true;
            RecentMediaLoader.setIgnored(true);
            finish();
        } else if (v == guideButton) {
            List list = imageSelectView.getSelectedList();
            if (list.isEmpty()) {
                ToastDialogs.showToast(R.string.add_hid_img_toast);
                return;
            }
            // The scan time is marked and the bean emptied before the hide task starts, and the
            // toast is bound to a dismiss listener for this activity.
            RecentMediaLoader.markScanTime(true);
            hideImageItem.images.clear();
            ToastDialogs.showToast(true, R.string.loading_hiding_pic, 3000, new ScoreHideImageDismissListener(this));
            // The raw list is copied into a MediaItem array. An element of another type would
            // throw ArrayStoreException.
            MediaOperationTask.hideImages((MediaItem[]) list.toArray(new MediaItem[list.size()])).start3();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onSelectionChanged(int size, int max) {
        // A size of 0 shows gud_2_btn, and any other count, such as 5, fills gud_2_btn_num with
        // "5"; max is ignored.
        String count = "" + size;
        String button = getResources().getString(size == 0 ? R.string.gud_2_btn : R.string.gud_2_btn_num, count);
        guideButton.setText(button);
    }

    @Override
    public void onModeChanged(int mode) {

    }
}
