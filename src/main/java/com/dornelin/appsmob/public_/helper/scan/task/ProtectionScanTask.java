/*
 * Protection step: builds an IntruderItem from the break-in setting and an UninstallProtectItem
 * from whether device admin is active. It reports SAFE only when both items are done, and queues
 * both as pending score items.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.helper.AdvancedProtectionHelper;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.IntruderItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.helper.score.item.UninstallProtectItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class ProtectionScanTask extends ScanTask {
    private ScoreInfo scanItem;

    public ProtectionScanTask(ScoreListener callback) {
        super(callback);
        scanItem = new ScoreInfo(R.drawable.icon_scan_function, AppRuntime.getContext().getResources().getString(R.string.scan_analyze_protected));
    }
    
    @Override
    public void run() {
        postStart(scanItem);
        super.run();

        IntruderItem intruderScore = new IntruderItem(Settings2.breakInOpen);
        UninstallProtectItem uninstallScore = new UninstallProtectItem(AdvancedProtectionHelper.isAdminActive(AppRuntime.getContext()));
        // Example: if the intruder item is done but the uninstall item is not, the level is
        // DANGER.
        if (intruderScore.done && uninstallScore.done) {
            level = ScoreInfo.ScoreState.SAFE;
        } else {
            level = ScoreInfo.ScoreState.DANGER;
        }
        // Both items are queued whatever the level, after the level has been set.
        ScoreManager.getInstance().addPending(intruderScore);
        ScoreManager.getInstance().addPending(uninstallScore);
        postResult(scanItem);
    }
}
