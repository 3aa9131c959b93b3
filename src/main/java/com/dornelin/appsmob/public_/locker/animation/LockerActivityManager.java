/*
 * Tracks live locker screen activities through application lifecycle callbacks and applies bulk
 * actions to them. Creating a new locker activity finishes the ones already tracked. An entry
 * leaves the list only when its destruction is reported, so finished but not yet destroyed
 * activities can still be in the list. All list access is synchronized on the singleton. It also
 * stores the launcher package and can send the user home and kill a package's processes.
 */
package com.dornelin.appsmob.public_.locker.animation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.locker.ui.window.LockWindowManager;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.BaseLifecycleCallbacks;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class LockerActivityManager extends BaseLifecycleCallbacks {

    private static LockerActivityManager instance;
    /**
     * Usually holds one live locker, but it can briefly hold several while the earlier ones are
     * finishing.
     */
    private List<LockerScreenActivity> lockerActivities = new ArrayList<>();
    private String launcherPackage;

    private LockerActivityManager() {
    }

    public static LockerActivityManager getInstance() {
        if (instance == null) {
            instance = new LockerActivityManager();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);
        if (activity instanceof LockerScreenActivity) {
            synchronized (this) {
                // finish() only requests teardown, so the old activity stays in the list until
                // onActivityDestroyed removes it, and the loop does not change the list it
                // iterates.
                if (!lockerActivities.isEmpty()) {
                    for (Activity act : lockerActivities) {
                        act.finish();
                        Logger.log("act finish : " + act.getLocalClassName() + ", "+act);
                    }
                }
                this.lockerActivities.add((LockerScreenActivity) activity);
                Logger.log("act create : " + activity.getLocalClassName()+ ", "+activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof LockerScreenActivity) {
            synchronized (this) {
                this.lockerActivities.remove(activity);
                Logger.log("onActivityDestroyed : " + activity);
            }
        }
    }

    public void finishAll() {
        synchronized (this) {
            for (LockerScreenActivity activity : this.lockerActivities) {
                activity.finish();
            }
        }
    }

    public void lockPackage(String pkgName) {
        synchronized (this) {
            for (LockerScreenActivity activity : this.lockerActivities) {
                // A null or empty pkgName matches every tracked locker; any other value reopens
                // only the lockers showing that package.
                if (TextUtils.isEmpty(pkgName) || activity.getPkgName().equals(pkgName)) {
                    activity.finishAndOpen();
                }
            }
        }
    }

    public void dismissPackage(String pkgName) {
        synchronized (this) {
            for (LockerScreenActivity activity : this.lockerActivities) {
                if (TextUtils.isEmpty(pkgName) || activity.getPkgName().equals(pkgName)) {
                    activity.finish();
                }
            }
            // The floating lock window is dismissed whether or not any activity matched.
            LockWindowManager.getInstance().dismiss();
        }
    }

    public void refreshLockers() {
        synchronized (this) {
            for (LockerScreenActivity activity : this.lockerActivities) {
                activity.showLockerFragment();
            }
        }
    }

    public void reloadLockers() {
        synchronized (this) {
            for (LockerScreenActivity activity : this.lockerActivities) {
                activity.showBoostFragment();
            }
        }
    }

    /**
     * Passed to goHome by killPackage; it stays null until an action_launcher_change intent sets
     * it.
     */
    public void setLauncherPackage(String pkgName) {
        this.launcherPackage = pkgName;
    }

    public void killPackage(String packageName) {
        try {
            Context context = AppRuntime.getContext();
            // The user is sent home before any process is killed.
            AppUtils.goHome(context, launcherPackage);
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(packageName);
            List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null && !appProcesses.isEmpty()) {
                // For any package other than this app's own, each running process whose package
                // list contains the name is killed. The break leaves only the inner loop, so
                // several processes of the same package can each be killed.
                if (!packageName.equals(AppConstants.PackageInfo2.packageName)) {
                    for (RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.pkgList != null && appProcess.pkgList.length > 0) {
                            for (String pkg : appProcess.pkgList) {
                                if (packageName.equals(pkg)) {
                                    Process.killProcess(appProcess.pid);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // For this app's own package, processes are matched by process name against
                    // the fixed literal instead of by package list.
                    for (RunningAppProcessInfo appProcess : appProcesses) {
                        if ("com.dornelin.appsmob.public".equals(appProcess.processName)) {
                            Process.killProcess(appProcess.pid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
