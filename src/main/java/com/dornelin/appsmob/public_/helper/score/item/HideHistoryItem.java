/*
 * Represents the browser-history records as a score item, with HIDE_HISTORY as its type. The item
 * is done whenever the record list is empty, both at construction and after checkDone. launch
 * opens the same ScoreBrowserRecordActivity that the bookmark item uses. checkDone rereads the
 * emptiness of the list it was given, so changes only count if they are made to that list object.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.content.Intent;
import android.text.Html;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.activity.ScoreBrowserRecordActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class HideHistoryItem extends ScoreItem {
    public List<com.dornelin.appsmob.public_.boost.model.HistoryItem> records;

    public HideHistoryItem(List<com.dornelin.appsmob.public_.boost.model.HistoryItem> mPrivacyHistoryItems) {
        // The done value depends only on the list, so a history list that is empty from the start
        // is never shown.
        super(mPrivacyHistoryItems.isEmpty(), ScoreInfo.ScoreItemType.HIDE_HISTORY);
        this.records = mPrivacyHistoryItems;
        this.viewId = R.id.score_history_item;
    }

    @Override
    public void prepare() {
        // prepare reuses the bookmark action tip, but it has its own button text and its own
        // summary with the record count.
        this.summaryText = Html.fromHtml(AppRuntime.getContext().getResources().getString(R.string.privacy_no_hide_history_count, String.valueOf(this.records.size())));
        this.iconRes = R.drawable.icon_result_browse;
        this.actionTipRes = R.string.privacy_bookmarks_action_tips;
        this.buttonRes = R.string.score_goto_lock;
        this.successRes = R.string.operate_sucess;
        this.detailRes = R.string.privacy_history_result;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        activity.startActivity(new Intent(activity, ScoreBrowserRecordActivity.class));
    }

    @Override
    public boolean checkDone() {
        this.done = this.records.isEmpty();
        return this.done;
    }
}
