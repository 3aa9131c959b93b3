/*
 * Two static helpers: one maps launcher activities by process name, the other attaches each app's
 * running services to its AppItem.
 */
package com.dornelin.appsmob.public_.boost.launcher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.HashMap;
import java.util.List;

public class LauncherUtils {
    public static HashMap<String, ResolveInfo> getLaunchableApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER); // 获取可启动的
        List<ResolveInfo> infoList = null;
        // Any exception or OutOfMemoryError from the query is printed and swallowed, leaving
        // infoList null so that an empty map is returned.
        try {
            infoList = AppRuntime.getContext().getPackageManager().queryIntentActivities(intent, 0);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, ResolveInfo> helpMap = new HashMap<String, ResolveInfo>();
        if (infoList != null) {
            for (ResolveInfo info : infoList) {
                // Keyed by process name, so when two launcher activities share a process, the
                // later one in the list replaces the earlier one.
                helpMap.put(info.activityInfo.processName, info);
            }
        }
        return helpMap;
    }

    public static List<AppItem> fillRunningServices(Context context, List<AppItem> appsList) {
        // A null or empty list is returned unchanged, without querying the system.
        if (appsList == null || appsList.size() == 0)
            return appsList;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runnings = am.getRunningServices(Integer.MAX_VALUE);
        for (AppItem app : appsList) {
            // Clearing first means repeated calls replace an item's services rather than adding to
            // them; the items are updated in place and the same list is returned.
            app.runningServices.clear();
            if (runnings != null)
                for (ActivityManager.RunningServiceInfo serviceInfo : runnings) {
                    if (app.packageName.equals(serviceInfo.service.getPackageName())) {
                        app.runningServices.add(serviceInfo.service);
                    }
                }

        }
        return appsList;
    }

}
