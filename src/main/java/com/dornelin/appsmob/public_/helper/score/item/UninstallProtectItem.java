/*
 * Represents uninstall protection as a score item of danger type, using device-admin activation.
 * launch asks AdvancedProtectionHelper to request activation, and checkDone sets done to whether
 * admin is active for the application context.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.AdvancedProtectionHelper;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class UninstallProtectItem extends ScoreItem {

    public UninstallProtectItem(boolean done) {
        // The starting done value comes from the caller; it only reflects the real admin state
        // after checkDone runs.
        super(done, ScoreInfo.ScoreItemType.UNINSTALL_PROTECT);
        this.viewId = R.id.score_uninstall_protect_item;
    }

    @Override
    public void prepare() {
        this.titleRes = R.string.score_uninstall_protect_unopen;
        this.iconRes = R.drawable.icon_result_uninstall;
        this.actionTipRes = R.string.score_uninstall_protect_open_result;
        this.buttonRes = R.string.score_goto_open;
        this.successRes = R.string.score_open_success;
        this.detailRes = R.string.score_uninstall_protect_open_tip;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        AdvancedProtectionHelper.requestAdminActivation(activity);
    }

    @Override
    public boolean checkDone() {
        // The state is read again on each call, so done can revert if admin access is later
        // withdrawn.
        done = AdvancedProtectionHelper.isAdminActive(AppRuntime.getContext());
        return done;
    }
}
