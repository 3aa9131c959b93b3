/*
 * Represents the browser-bookmark records as a score item. The item counts as done when the record
 * list is empty, both at construction and when checkDone runs. prepare builds a summary line that
 * includes the record count, and launch opens ScoreBrowserRecordActivity. checkDone rereads the
 * emptiness of the same list object, so the item only becomes done if that list is emptied in
 * place.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.content.Intent;
import android.text.Html;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.model.HistoryItem;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.activity.ScoreBrowserRecordActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class BookmarkItem extends ScoreItem {
    public List<HistoryItem> records;

    public BookmarkItem(List<HistoryItem> records) {
        // The starting done value comes from the list's emptiness, so a null list throws here.
        super(records.isEmpty(), ScoreInfo.ScoreItemType.HIDE_BOOKMARKS);
        this.records = records;
        this.viewId = R.id.score_bookmark_item;
    }

    @Override
    public void prepare() {
        // The count is converted to a string and placed into an HTML-formatted resource, so an
        // empty list shows "0".
        this.summaryText = Html.fromHtml(AppRuntime.getContext().getResources().getString(R.string.privacy_no_hide_bookmarks_count, String.valueOf(this.records.size())));
        this.iconRes = R.drawable.icon_result_bookmark;
        this.actionTipRes = R.string.privacy_bookmarks_action_tips;
        this.buttonRes = R.string.hide_immediately;
        this.successRes = R.string.operate_sucess;
        this.detailRes = R.string.privacy_bookmarks_result;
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
