/*
 * Sends a launch on to the saved home app. Unless CleanDefaultLauncher has just enabled it, it
 * opens the saved home package. If none is saved or opening fails, it opens the launcher picker
 * instead. It always finishes. Every destroy also sends action_call_home to LockerCoreService and
 * calls ScreenReceiver.launchLockScreen. Static helpers check the current default home and disable
 * this component again.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.ui.receiver.ScreenReceiver;
import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

public class HomeGuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!CleanDefaultLauncher.launching) {
            String s = CleanDefaultLauncher.getDefaultLauncher();
            if (TextUtils.isEmpty(s)) {
                LauncherSelectActivity.start(this);
            } else {
                try {
                    Intent intent = AppUtils.getHomeLaunchIntent(this, s);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    LauncherSelectActivity.start(this);
                    e.printStackTrace();
                }
            }
        } else {
            // This consumes the one-shot flag, so the first start after enabling does no redirect
            // and later starts do.
            CleanDefaultLauncher.launching = false;
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including the pass that only consumes the flag, because
        // onCreate always finishes.
        startService((new Intent(this, LockerCoreService.class)).setAction("action_call_home"));
        ScreenReceiver.launchLockScreen();
    }


    public static boolean isOwnAppDefaultLauncher(Context context) {
        return AppConstants.PackageInfo2.packageName.equals(AppUtils.getHomePackageName(context));
    }


    public static boolean isScreenLockDefault(Context context) {
        return "com.zxl.screen.lock".equals(AppUtils.getHomePackageName(context));
    }


    public static void disableSelf(Context context) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, HomeGuideActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
