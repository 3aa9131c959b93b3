/*
 * Represents the recommended apps that are not yet locked as a score item of danger type. prepare
 * and checkDone both build the summary from the current app count. launch opens
 * ScoreLockAppActivity, and checkDone marks the item done once the list is empty.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.content.Intent;
import android.text.Html;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.activity.ScoreLockAppActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class RecommendAppItem extends ScoreItem {
    public List<AppItem> apps;

    public RecommendAppItem(boolean done, List<AppItem> apps) {
        // The caller supplies done separately from the list, so the two can disagree until
        // checkDone runs.
        super(done, ScoreInfo.ScoreItemType.LOCK_RECOMMEND_APP);
        this.apps = apps;
        this.viewId = R.id.score_recommand_app_item;
    }

    @Override
    public void prepare() {
        this.summaryText = Html.fromHtml(AppRuntime.getContext().getResources().getString(R.string.privacy_no_lock_recommand_app_count, String.valueOf(this.apps.size())));
        this.iconRes = R.drawable.icon_result_app;
        this.buttonRes = R.string.score_goto_lock;
        this.successRes = R.string.lock_success;
        this.detailRes = R.string.score_find_lock_app;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        activity.startActivity(new Intent(activity, ScoreLockAppActivity.class));
    }

    @Override
    public boolean checkDone() {
        // The summary is rebuilt before done is checked, so a partly handled list shows the
        // smaller count. Example: 5 apps reduced to 2 shows "2" while done stays false.
        this.summaryText = Html.fromHtml(AppRuntime.getContext().getResources().getString(R.string.privacy_no_lock_recommand_app_count, String.valueOf(this.apps.size())));
        this.done = this.apps.isEmpty();
        return this.done;
    }
}
