package com.dornelin.appsmob.public_.boost.engine.scan.core.task;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.concurrent.CountDownLatch;

/**
 * Fills one app's usage time: how long its oldest running process has been up, read from
 * /proc/[pid]/stat. An app with no readable process keeps its usage time. Always counts the latch
 * down, also when the read fails.
 */
public class AppInfoLoader implements Runnable {
    private final Context context;
    private final CountDownLatch latch;
    private final AppItem appItem;

    public AppInfoLoader(Context context, CountDownLatch latch, AppItem appItem) {
        this.context = context;
        this.latch = latch;
        this.appItem = appItem;
    }

    @Override
    public void run() {
        try {
            long oldestStart = Long.MAX_VALUE;
            for (Integer pid : appItem.pids) {
                long start = readStartTime(pid);
                if (start > 0 && start < oldestStart) {
                    oldestStart = start;
                }
            }
            if (oldestStart != Long.MAX_VALUE) {
                appItem.usageTime = Math.max(0, SystemClock.elapsedRealtime() - oldestStart);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            latch.countDown();
        }
    }

    /**
     * The process start in milliseconds after boot (field 22 of /proc/[pid]/stat, in clock
     * ticks); 0 when it can't be read.
     */
    private static long readStartTime(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
            String stat = reader.readLine();
            // The name in parentheses may hold spaces, so fields are counted after its end.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            long ticks = Long.parseLong(fields[19]);
            long ticksPerSecond = Build.VERSION.SDK_INT >= 21 ? Os.sysconf(OsConstants._SC_CLK_TCK) : 100;
            return ticks * 1000 / ticksPerSecond;
        } catch (Exception e) {
            return 0;
        } finally {
            FileUtils.close(reader);
        }
    }
}
