/*
 * This is the base class for score items. Each subclass sets viewId in its constructor, fills the
 * display fields in prepare, starts its action in launch and refreshes done in checkDone. showOn
 * fills and reveals the item's view only while the item is unfinished. bindView shows the success
 * state and prefers resultText over detailRes.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.text.Spanned;
import android.view.View;

import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.widget.home.HomeExpandableLayout;

public abstract class ScoreItem {
    public int viewId;
    public int titleRes;
    public Spanned summaryText;
    public int iconRes;
    public int actionTipRes;
    public int buttonRes;
    public int successRes;
    public int detailRes;
    public Spanned resultText;
    /**
     * flagged is only included in the log line that ScoreSummary writes.
     */
    public boolean flagged;
    public boolean done;
    public ScoreInfo.ScoreItemType itemType;

    public ScoreItem(boolean done, ScoreInfo.ScoreItemType itemType) {
        this.done = done;
        this.itemType = itemType;
    }

    /**
     * prepare runs on each call to showOn, just before the view is bound, so the summary text
     * reflects the data as it is at that moment.
     */
    public void showOn(HomeScoreActivity activity) {
        if (!done) {
            prepare();
            // viewId must name a HomeExpandableLayout in the activity's current layout, or the
            // calls that follow have no view to work on.
            HomeExpandableLayout layout = activity.findViewById(viewId);
            layout.setScoreBtnClickListener(activity);
            layout.setVisibility(View.VISIBLE);
            layout.setScoreBean(this);
        }
    }

    public void bindView(HomeExpandableLayout layout) {
        // resultText is non-null only when a subclass has built it, for example after a clean
        // reports a size. Otherwise the fixed detailRes text is used.
        if (resultText != null) {
            layout.getHomeExpandableViewHelper().setSuccess(successRes, resultText);
        } else {
            layout.getHomeExpandableViewHelper().setSuccess(successRes, detailRes);
        }
    }

    public abstract void prepare();

    public abstract void launch(HomeScoreActivity activity);

    public abstract boolean checkDone();
}
