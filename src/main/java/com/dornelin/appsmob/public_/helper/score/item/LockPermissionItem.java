/*
 * Represents the usage-access permission needed for locking as a score item of danger type. launch
 * creates an AppLockHelper and opens the usage-access settings. checkDone stops the helper and
 * then takes done from whether its condition is met.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.permission.AppLockHelper;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;

public class LockPermissionItem extends ScoreItem {

    /**
     * Assigned only in launch. checkDone dereferences it, so launch must run before checkDone.
     */
    private AppLockHelper lockHelper;

    public LockPermissionItem(boolean done) {
        super(done, ScoreInfo.ScoreItemType.LOCK_NO_PERMISSION);
        this.viewId = R.id.score_lock_item;
    }

    @Override
    public void prepare() {
        this.titleRes = R.string.score_lock_no_permission;
        this.iconRes = R.drawable.icon_result_applock;
        this.buttonRes = R.string.score_goto_open;
        this.successRes = R.string.score_open_success;
        this.detailRes = R.string.score_lock_permission_open_tip;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        this.lockHelper = new AppLockHelper(activity, activity.getClass());
        this.lockHelper.openUsageAccessSettings();
    }

    @Override
    public boolean checkDone() {
        // The helper is stopped before its condition is read, and done takes that result.
        this.lockHelper.stop();
        this.done = this.lockHelper.isConditionMet();
        return this.done;
    }
}
