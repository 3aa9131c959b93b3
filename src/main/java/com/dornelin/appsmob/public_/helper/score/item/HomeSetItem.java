/*
 * Represents setting this app as the home screen as a score item. launch hands off to
 * LauncherGuideHelper to clear the current default launcher, and checkDone asks HomeGuideActivity
 * whether this app is now the default. The HOME_SET type is neither danger nor warning, so while
 * unfinished it only adds to the status count.
 */
package com.dornelin.appsmob.public_.helper.score.item;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.LauncherGuideHelper;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class HomeSetItem extends ScoreItem {
    public HomeSetItem(boolean done) {
        super(done, ScoreInfo.ScoreItemType.HOME_SET);
        this.viewId = R.id.score_home_set_item;
    }

    @Override
    public void prepare() {
        this.titleRes = R.string.settings_title_home_guide;
        this.actionTipRes = R.string.settings_message_home_guide;
        this.iconRes = R.drawable.icon_free_lock;
        this.buttonRes = R.string.score_goto_open;
        this.successRes = R.string.score_open_success;
        this.detailRes = R.string.score_lock_permission_open_tip;
    }

    @Override
    public void launch(HomeScoreActivity activity) {
        LauncherGuideHelper.startCleanDefaultLauncher(activity);
    }

    @Override
    public boolean checkDone() {
        // done is computed again on every call using the application context, so it can go back to
        // false if the default launcher changes.
        this.done = HomeGuideActivity.isOwnAppDefaultLauncher(AppRuntime.getContext());
        return this.done;
    }
}
