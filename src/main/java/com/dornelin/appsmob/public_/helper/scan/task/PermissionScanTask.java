/*
 * Permission step: run checks whether access is restricted and queues a LockPermissionItem with
 * the result. When access is granted, it also queues a HomeSetItem if this app is not the default
 * launcher and the launcher guide applies. The level follows from these checks and is reported
 * once at the end.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.HomeSetItem;
import com.dornelin.appsmob.public_.helper.score.item.LockPermissionItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.LauncherGuideHelper;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ActivityUtils;

public class PermissionScanTask extends ScanTask {
    private ScoreInfo scanItem;

    public PermissionScanTask(ScoreListener callback) {
        super(callback);
        scanItem = new ScoreInfo(R.drawable.icon_scan_purview, AppRuntime.getContext().getResources().getString(R.string.scan_scan_no_permission));
    }
    
    @Override
    public void run() {
        postStart(scanItem);
        super.run();

        boolean refund = false;
        // refund is true only when the permission is granted (it is the LockPermissionItem's done).
        if (!ActivityUtils.isAccessRestricted(AppRuntime.getContext())) {
            refund = true;
        }
        // Queued in both cases, so this item is always pending; only HomeSetItem is conditional.
        ScoreManager.getInstance().addPending(new LockPermissionItem(refund));
        
        if (refund) {
            // Rule: permission granted and guide applicable gives DANGER plus a HomeSetItem.
            // Permission granted otherwise gives SAFE. Permission missing gives DANGER.
            if (!HomeGuideActivity.isOwnAppDefaultLauncher(AppRuntime.getContext()) && LauncherGuideHelper.shouldShowGuide()) {
                ScoreManager.getInstance().addPending(new HomeSetItem(false));
                level = ScoreInfo.ScoreState.DANGER;
            } else {
                level = ScoreInfo.ScoreState.SAFE;
            }
        } else {
            level = ScoreInfo.ScoreState.DANGER;
        }
        postResult(scanItem);
    }
}
