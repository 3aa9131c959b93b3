/*
 * Represents the images found for hiding as a score item of warning type. The caller supplies the
 * starting done value independently of the list. prepare puts the image count into the summary,
 * and launch opens ScoreHideImageActivity. checkDone replaces done with whether the list is empty.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.content.Intent;
import android.text.Html;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.activity.ScoreHideImageActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class HideImageItem extends ScoreItem {
    public List<MediaItem> images;

    public HideImageItem(boolean done, List<MediaItem> images) {
        // Because done comes from the caller, an empty list passed with done false is still shown,
        // with a count of 0, until checkDone sets done to true.
        super(done, ScoreInfo.ScoreItemType.HIDE_IMAGE);
        this.images = images;
        this.viewId = R.id.score_image_item;
    }

    @Override
    public void prepare() {
        // The count is read at prepare time; later changes to the list are not reflected until
        // prepare runs again.
        this.summaryText = Html.fromHtml(AppRuntime.getContext().getResources().getString(R.string.privacy_no_hide_image_count, String.valueOf(this.images.size())));
        this.actionTipRes = R.string.score_image_hide_result;
        this.iconRes = R.drawable.icon_result_image;
        this.buttonRes = R.string.hide_immediately;
        this.successRes = R.string.operate_sucess;
        this.detailRes = R.string.score_find_hide_image;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        activity.startActivity(new Intent(activity, ScoreHideImageActivity.class));
    }

    @Override
    public boolean checkDone() {
        this.done = images.isEmpty();
        return this.done;
    }
}
