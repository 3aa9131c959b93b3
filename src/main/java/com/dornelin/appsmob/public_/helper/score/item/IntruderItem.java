/*
 * Represents the break-in feature as a score item of danger type. launch opens
 * BreakInSettingsActivity. checkDone copies the static Settings2.breakInOpen flag into done, so
 * the item counts as finished exactly when that flag is true at the moment of the check.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import android.content.Intent;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInSettingsActivity;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;

public class IntruderItem extends ScoreItem {
    public IntruderItem(boolean done) {
        super(done, ScoreInfo.ScoreItemType.INTRUDER);
        this.viewId = R.id.score_intruder_item;
    }

    @Override
    public void prepare() {
        this.titleRes = R.string.score_intruder_unopen;
        this.iconRes = R.drawable.icon_report_intrusion;
        this.actionTipRes = R.string.score_intruder_result;
        this.buttonRes = R.string.score_goto_open;
        this.successRes = R.string.score_open_success;
        this.detailRes = R.string.score_intruder_success_tip;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        activity.startActivity(new Intent(activity, BreakInSettingsActivity.class));
    }

    @Override
    public boolean checkDone() {
        // done can become false again if the setting is turned off before a later check.
        this.done = Settings2.breakInOpen;
        return this.done;
    }
}
