package com.dornelin.appsmob.public_.boost.engine.scan.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dornelin.appsmob.public_.boost.engine.FakeMemoryCleaner;
import com.dornelin.appsmob.public_.boost.engine.scan.ScanListener;
import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;

import java.util.List;

/**
 * Cleaner for Android 7.0 and above, where other apps' processes can't be seen: stops the
 * background processes of every app that is not ignored, then broadcasts
 * "action_clean_boost_done" with the amount FakeMemoryCleaner counts as freed, in KB, as
 * "boosted_memory". Where the page was opened through BoostDataManager.hasEnoughData() that clean
 * has already run, and its cool-down gives 0 here: then the amount it stored (its available memory
 * over the real one) is sent.
 */
public class UsageStatsScanner implements ScanListener {
    private final Context context;

    public UsageStatsScanner(Context context) {
        this.context = context;
    }

    @Override
    public void onScanFinished(List<AppItem> runningApps) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppItem app : runningApps) {
            if (!app.ignored) {
                am.killBackgroundProcesses(app.packageName);
            }
        }
        long boosted = FakeMemoryCleaner.cleanMemory();
        if (boosted <= 0) {
            boosted = Math.max(0, FakeMemoryCleaner.getAvailableMemory()
                    - ConnectivityUtils.getAvailableMemory(AppRuntime.getContext()));
        }
        Intent intent = new Intent("action_clean_boost_done");
        intent.putExtra("boosted_memory", boosted);
        context.sendBroadcast(intent);
    }
}
