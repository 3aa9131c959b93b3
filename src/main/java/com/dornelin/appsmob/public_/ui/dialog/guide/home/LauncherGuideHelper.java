/*
 * Decides whether the home-screen guide should be offered, and starts the activity that begins it.
 * shouldShowGuide returns false in three cases: the current default home is the excluded
 * screen-lock package, ActivityUtils says to skip, or MIUI runs with com.miui.home at v5, or at v6
 * on one listed model. Otherwise it returns true.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.CleanDefaultLauncher;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.ActivityUtils;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;

public class LauncherGuideHelper {
    public static boolean shouldShowGuide() {
        String versionName;
        // 当前默认桌面是锁屏程序 不显示
        if (HomeGuideActivity.isScreenLockDefault(AppRuntime.getContext())) {
            return false;
        }
        if (ActivityUtils.shouldSkipHomeGuide(AppRuntime.getContext())) {
            return false;
        }
        // miui v5 以及 MI 2 上的 miui v6 不显示
        if (ConnectivityUtils.isMiui() && "com.miui.home".equals(AppUtils.getHomePackageName(AppRuntime.getContext()))) {
            versionName = ConnectivityUtils.getMiuiVersionName();
            if ((versionName != null && versionName.equalsIgnoreCase("v5")) || (versionName != null && versionName.equalsIgnoreCase("v6") && Build.MODEL.equalsIgnoreCase("MI 2"))) {
                return false;
            }
        }
        return true;
    }


    public static void startCleanDefaultLauncher(Context context) {
        Intent intent = new Intent();
        intent.setClass(AppRuntime.getContext(), CleanDefaultLauncher.class);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
