/*
 * Represents one data-cleaning step. launch sets the waiting flag, registers a CleanResultReceiver
 * for the clean-done action and opens ScoreCleanActivity. The next checkDone unregisters the
 * receiver and, if a size arrived, builds resultText, which bindView shows instead of detailRes.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.activity.ScoreCleanActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class DataCleanItem extends ScoreItem {
    /**
     * Set to true only by launch and cleared by the next checkDone. It ensures unregisterReceiver
     * is only called after a registration.
     */
    private boolean waiting;
    private BroadcastReceiver cleanReceiver = new CleanResultReceiver(this);
    /**
     * Package-private so that CleanResultReceiver can write it; it stays null until the broadcast
     * arrives.
     */
    String cleanedSize;

    public long cleanedBytes;

    public DataCleanItem(boolean done, long cleanedSize) {
        // This item type is neither danger nor warning, so in the summary it only adds to the
        // unfinished count.
        super(done, ScoreInfo.ScoreItemType.DATA_CLEAN);
        this.cleanedBytes = cleanedSize;
        this.viewId = R.id.score_clean_item;
    }

    @Override
    public void prepare() {
        this.titleRes = R.string.privacy_data_to_clean;
        this.iconRes = R.drawable.icon_result_data;
        this.buttonRes = R.string.score_clean_now;
        this.successRes = R.string.score_clean_success;
        this.detailRes = R.string.privacy_data_cleaned;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        waiting = true;
        // The receiver is registered on the application context, the same context checkDone uses
        // to unregister it.
        AppRuntime.getContext().registerReceiver(cleanReceiver, new IntentFilter("action_clean_boost_done"));
        activity.startActivity(new Intent(activity, ScoreCleanActivity.class));
    }

    @Override
    public boolean checkDone() {
        // Returns true at most once per launch, because the finally block clears waiting. If
        // unregistering throws, the result is false. If no broadcast arrived, cleanedSize is still
        // null and the result is false. A true result also marks the item done.
        if (waiting) {
            try {
                AppRuntime.getContext().unregisterReceiver(cleanReceiver);
                if (cleanedSize == null) {
                    return false;
                }
                resultText = Html.fromHtml(AppRuntime.getContext().getResources()
                        .getString(R.string.privacy_data_cleaned, cleanedSize));
                this.done = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                waiting = false;
            }
        }
        return false;
    }
}
