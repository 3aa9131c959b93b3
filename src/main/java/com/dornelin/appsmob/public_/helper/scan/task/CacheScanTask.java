/*
 * Storage step: run refreshes the boost data if it is empty and compares free storage to total
 * storage. It queues a DataCleanItem carrying the used space and reports SAFE or DANGER.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.BoostDataManager;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.DataCleanItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;

public class CacheScanTask extends ScanTask {
    private ScoreInfo scanItem;

    public CacheScanTask(ScoreListener callback) {
        super(callback);
        scanItem = new ScoreInfo(R.drawable.icon_scan_clean, AppRuntime.getContext().getResources().getString(R.string.scan_analyze_cache));
    }
    
    @Override
    public void run() {
        postStart(scanItem);
        super.run();
        
        BoostDataManager.getInstance().refreshIfEmpty();
        // Both sizes are shifted right by 10, which divides them by 1024, so the two are on the
        // same scale before the comparison.
        long total = ConnectivityUtils.getTotalStorage(AppRuntime.getContext()) >> 10;
        long available = ConnectivityUtils.getFreeStorage(AppRuntime.getContext()) >> 10;
        // DANGER when available space is under a third of total. Example: total
        // 90 and available 20 give 20 < 30, so DANGER; available 50 is not under 30, so SAFE.
        if (available < total / 3) {
            level = ScoreInfo.ScoreState.DANGER;
            // The second argument is used space (total minus available) on that same shifted
            // scale. The first argument is false in the DANGER branch and true in the SAFE branch.
            ScoreManager.getInstance().addPending(new DataCleanItem(false, total - available));
        } else {
            level = ScoreInfo.ScoreState.SAFE;
            ScoreManager.getInstance().addPending(new DataCleanItem(true, total - available));
        }
        postResult(scanItem);
    }
}
