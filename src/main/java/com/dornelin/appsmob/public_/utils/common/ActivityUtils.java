package com.dornelin.appsmob.public_.utils.common;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;

import java.util.LinkedList;
import java.util.List;

/**
 * Which app is in front, read from the usage stats (API 21+, needs usage access) or, before
 * that, from the running tasks.
 */
public class ActivityUtils {

    private static ComponentName lastComponent;
    private static long lastQueryTime;

    /** True when the app needs usage access to see the foreground app and does not have it. */
    public static boolean isAccessRestricted(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode != AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Packages that came to the front since the given time, oldest first, each once (at its
     * newest place); null when the usage stats can't be read.
     */
    public static LinkedList<String> getRecentPackages(Context context, long since) {
        if (Build.VERSION.SDK_INT < 21 || isAccessRestricted(context)) {
            return null;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usm.queryEvents(since, System.currentTimeMillis());
        LinkedList<String> packages = new LinkedList<>();
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packages.remove(event.getPackageName());
                packages.add(event.getPackageName());
            }
        }
        return packages;
    }

    /** The activity in front, or null when it can't be found. */
    @SuppressWarnings("deprecation")
    public static synchronized ComponentName getLastComponent(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
        }
        if (isAccessRestricted(context)) {
            return null;
        }
        long now = System.currentTimeMillis();
        // Reads only the events since the last look (an hour at most), so polling stays cheap.
        long from = Math.max(lastQueryTime - 2000, now - 60 * 60 * 1000);
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usm.queryEvents(from, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                lastComponent = new ComponentName(event.getPackageName(),
                        event.getClassName() == null ? "" : event.getClassName());
            }
        }
        lastQueryTime = now;
        return lastComponent;
    }

    /** The home guide needs another launcher to hand over to; without one it is skipped. */
    public static boolean shouldSkipHomeGuide(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }
}
