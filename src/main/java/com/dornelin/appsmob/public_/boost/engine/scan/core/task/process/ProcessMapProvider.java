package com.dornelin.appsmob.public_.boost.engine.scan.core.task.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each package that has a running process to the ids of those processes, from the running
 * app processes and the processes of running services.
 */
public class ProcessMapProvider {

    public static Map<String, List<Integer>> getPidMap(Context context) {
        Map<String, List<Integer>> pidMap = new HashMap<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    for (String packageName : process.pkgList) {
                        addPid(pidMap, packageName, process.pid);
                    }
                }
            }
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.pid > 0) {
                    addPid(pidMap, service.service.getPackageName(), service.pid);
                }
            }
        }
        return pidMap;
    }

    private static void addPid(Map<String, List<Integer>> pidMap, String packageName, int pid) {
        List<Integer> pids = pidMap.get(packageName);
        if (pids == null) {
            pids = new ArrayList<>();
            pidMap.put(packageName, pids);
        }
        if (!pids.contains(pid)) {
            pids.add(pid);
        }
    }
}
