/*
 * Represents the videos found for hiding as a score item of warning type, and mirrors
 * HideImageItem. The caller sets the starting done flag. prepare shows the video count, launch
 * opens ScoreHideVideoActivity, and checkDone sets done to true once the list is empty.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.content.Intent;
import android.text.Html;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.activity.ScoreHideVideoActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class HideVideoItem extends ScoreItem {
    public List<MediaItem> videos;

    public HideVideoItem(boolean done, List<MediaItem> videos) {
        // The starting done value is taken as given and does not depend on the list. Only
        // checkDone links done to whether videos is empty.
        super(done, ScoreInfo.ScoreItemType.HIDE_VIDEO);
        this.videos = videos;
        this.viewId = R.id.score_video_item;
    }

    @Override
    public void prepare() {
        // Example: a list holding three videos produces the summary with "3" inserted into the
        // resource string.
        this.summaryText = Html.fromHtml(AppRuntime.getContext().getResources().getString(R.string.privacy_no_hide_video_count, String.valueOf(this.videos.size())));
        this.actionTipRes = R.string.score_video_hide_result;
        this.iconRes = R.drawable.icon_result_video;
        this.buttonRes = R.string.hide_immediately;
        this.successRes = R.string.operate_sucess;
        this.detailRes = R.string.score_find_hide_video;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        activity.startActivity(new Intent(activity, ScoreHideVideoActivity.class));
    }

    @Override
    public boolean checkDone() {
        this.done = videos.isEmpty();
        return this.done;
    }
}
