/*
 * A single shared manager holds two lists of score items: pending items gathered by addPending,
 * and active items that commitPending swaps in as a whole. renderItems asks each active item to
 * show itself on the activity. getStatusLevel and updateStatus both summarize the active list
 * through ScoreSummary, which only counts unfinished items and ranks any danger-type item above
 * any warning-type item. Items added with addPending are invisible to rendering and to both status
 * methods until commitPending runs.
 */
package com.dornelin.appsmob.public_.helper.score;

import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.helper.score.item.ScoreItem;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScanView;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScoreStatusLayout;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class ScoreManager {

    private static ScoreManager instance;

    private List<ScoreItem> activeItems = new ArrayList<>();
    private List<ScoreItem> pendingItems = new ArrayList<>();

    public boolean changed;

    private ScoreManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ScoreManager getInstance() {
        if (instance == null) {
            instance = new ScoreManager();
        }
        return instance;
    }

    /**
     * Empties both lists, so the next summary has a count of 0 and reports the safe state until
     * new items are committed.
     */
    public void clearAll() {
        pendingItems.clear();
        activeItems.clear();
    }

    public void clearPending() {
        pendingItems.clear();
    }

    public void addPending(ScoreItem scoreItem) {
        pendingItems.add(scoreItem);
    }

    /**
     * Copies the pending items into the active list before clearing the pending list; clearing
     * first would leave nothing to copy. The active list ends up holding exactly the last pending
     * batch, and any earlier active items are dropped.
     */
    public void commitPending() {
        activeItems.clear();
        activeItems.addAll(pendingItems);
        pendingItems.clear();
    }

    /**
     * Items already marked done are skipped inside showOn, so only unfinished items make their
     * views visible.
     */
    public void renderItems(HomeScoreActivity activity) {
        for (ScoreItem item : activeItems) {
            item.showOn(activity);
        }
    }

    /**
     * Returns 1 if any danger item is unfinished. Otherwise it returns 4 if any warning item is
     * unfinished, 2 if nothing is unfinished, and 3 if only items of other types remain. Example:
     * an undone HIDE_IMAGE, a done INTRUDER and an undone DATA_CLEAN give count 2 with only
     * hasWarning set, so the result is 4.
     */
    public int getStatusLevel() {
        ScoreSummary summary = ScoreSummary.summarize(activeItems);
        if (summary.hasDanger) {
            return 1;
        }
        if (summary.hasWarning) {
            return 4;
        }
        return (summary.count == 0 ? 2 : 3);
    }

    /**
     * Uses the same priority as getStatusLevel but has only three branches. The last branch covers
     * both a count of 0 and the case where only neutral types such as DATA_CLEAN remain. Only the
     * danger and warning texts include the unfinished count.
     */
    public void updateStatus(HomeScoreStatusLayout statusLayout, View lineLayout, HomeScanView scanView) {

        ScoreSummary summary = ScoreSummary.summarize(activeItems);

        if (summary.hasDanger) {
            statusLayout.setStatus(R.drawable.icon_home_state4, R.string.score_danger, AppRuntime.getContext().getResources().getString(R.string.scan_to_handle_count, summary.count));
            lineLayout.setBackgroundResource(R.drawable.shape_phonestate_dangerouse);
            // The tag is set to the same drawable id as the background, so the background that was
            // applied can be read back from the view.
            lineLayout.setTag(R.drawable.shape_phonestate_dangerouse);
            scanView.setPhoneState(4);

        } else if (summary.hasWarning) {
            statusLayout.setStatus(R.drawable.icon_home_state3, R.string.score_can_be_better, AppRuntime.getContext().getResources().getString(R.string.scan_to_optimize_count, summary.count));
            lineLayout.setBackgroundResource(R.drawable.shape_phonestate_normal);
            lineLayout.setTag(R.drawable.shape_phonestate_normal);
            scanView.setPhoneState(3);

        } else {
            statusLayout.setStatus(R.drawable.icon_home_state2, R.string.score_safety, AppRuntime.getContext().getResources().getString(R.string.scan_safe_protecting));
            lineLayout.setBackgroundResource(R.drawable.shape_phonestate_safe);
            lineLayout.setTag(R.drawable.shape_phonestate_safe);
            scanView.setPhoneState(2);
        }
    }

    /**
     * Holds the totals for one pass over a list: how many items are unfinished, and whether any of
     * them has a warning type or a danger type.
     */
    static class ScoreSummary {
        int count = 0;
        boolean hasWarning = false;
        boolean hasDanger = false;

        public static ScoreSummary summarize(List<ScoreItem> items) {
            ScoreSummary summary = new ScoreSummary();
            for (ScoreItem item : items) {
                accumulate(summary, item);
            }
            return summary;
        }

        /**
         * Items marked done add nothing. Each unfinished item raises count by one whatever its
         * type. Six types set hasDanger and HIDE_IMAGE or HIDE_VIDEO set hasWarning; every other
         * type only adds to the count.
         */
        private static void accumulate(ScoreSummary summary, ScoreItem item) {
            if (!item.done) {
                Logger.log("getStatusBean : " + item.hashCode() + ", " + item.itemType + ", " + item.flagged);
                summary.count++;
                if (item.itemType == ScoreInfo.ScoreItemType.LOCK_NO_PERMISSION
                        || item.itemType == ScoreInfo.ScoreItemType.UNINSTALL_PROTECT
                        || item.itemType == ScoreInfo.ScoreItemType.LOCK_RECOMMEND_APP
                        || item.itemType == ScoreInfo.ScoreItemType.HIDE_HISTORY
                        || item.itemType == ScoreInfo.ScoreItemType.HIDE_BOOKMARKS
                        || item.itemType == ScoreInfo.ScoreItemType.INTRUDER) {
                    summary.hasDanger = true;
                } else if (item.itemType == ScoreInfo.ScoreItemType.HIDE_IMAGE
                        || item.itemType == ScoreInfo.ScoreItemType.HIDE_VIDEO) {
                    summary.hasWarning = true;
                }
            }
        }
    }
}
