/*
 * Entry point for overlay permission. isOverlayPermitted picks a checker by API level, and
 * requestOverlayPermission picks a settings launcher and runs it. Below KitKat the permission is
 * reported as granted without any check.
 */
package com.dornelin.appsmob.public_.utils.overlay;

import android.content.Context;
import android.os.Build;

import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;

public class OverlayPermission {

    /**
     * 判断是否有悬浮权限
     */
    public static boolean isOverlayPermitted(Context context){
        OverlayChecker checker = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checker = new ModernOverlayChecker();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            checker = new AppOpsOverlayChecker();
        } else {
            return true;
        }
        return checker.canDrawOverlays(context);
    }

    /**
     * 申请悬浮权限
     */
    public static void requestOverlayPermission(Context context){
        SettingsLauncher launcher = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            launcher = new StandardSettingsLauncher();
        }

        // fall back to a vendor specific settings page when the standard one can't be used
        if (launcher == null || !((StandardSettingsLauncher) launcher).canHandle(context)) {
            if (ConnectivityUtils.isMiui()) {
                launcher = new VendorSettingsLauncher();
            } else if (ConnectivityUtils.isMeizu()) {
                launcher = new MeizuSettingsLauncher();
            } else if (ConnectivityUtils.isHuawei()) {
                launcher = new HuaweiSettingsLauncher();
            }
        }
        if (launcher != null) {
            launcher.launch(context);
        }
    }

    public interface OverlayChecker {
        boolean canDrawOverlays(Context context);
    }

    public interface SettingsLauncher {
        void launch(Context context);
    }
}
