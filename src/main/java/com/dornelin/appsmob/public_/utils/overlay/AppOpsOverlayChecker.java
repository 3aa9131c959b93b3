/*
 * Decides overlay permission by calling AppOpsManager.checkOp through reflection, with the calling
 * uid and this package. An allowed mode returns true, and the default mode defers to whether
 * SYSTEM_ALERT_WINDOW is granted. Any other mode returns false, as does any exception, for example
 * when the method cannot be found.
 */
package com.dornelin.appsmob.public_.utils.overlay;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;

import java.lang.reflect.Method;

public class AppOpsOverlayChecker implements OverlayPermission.OverlayChecker {
    @Override
    public boolean canDrawOverlays(Context context) {

        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // The reflective result is unboxed from Integer. A failure here is caught below and
            // reported as no permission.
            int val = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            if (val == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
            // MODE_DEFAULT falls back to the declared permission
            if (AppOpsManager.MODE_DEFAULT == val) {
                return (context.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
