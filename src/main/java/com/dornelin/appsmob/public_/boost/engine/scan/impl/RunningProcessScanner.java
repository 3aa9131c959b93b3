package com.dornelin.appsmob.public_.boost.engine.scan.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dornelin.appsmob.public_.boost.engine.scan.ScanListener;
import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.utils.common.MemoryUtils;

import java.util.List;

/**
 * Cleaner for Android below 7.0, where the scan knows each app's processes: stops the background
 * processes of every app that is not ignored, then broadcasts "action_clean_boost_done" with the
 * memory those processes held, in KB, as "boosted_memory".
 */
public class RunningProcessScanner implements ScanListener {
    private final Context context;

    public RunningProcessScanner(Context context) {
        this.context = context;
    }

    @Override
    public void onScanFinished(List<AppItem> runningApps) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long boosted = 0;
        for (AppItem app : runningApps) {
            if (app.ignored) {
                continue;
            }
            // Measured before the kill, while the processes still exist.
            for (Integer pid : app.pids) {
                boosted += MemoryUtils.getProcessMemory(pid);
            }
            am.killBackgroundProcesses(app.packageName);
        }
        Intent intent = new Intent("action_clean_boost_done");
        intent.putExtra("boosted_memory", boosted);
        context.sendBroadcast(intent);
    }
}
