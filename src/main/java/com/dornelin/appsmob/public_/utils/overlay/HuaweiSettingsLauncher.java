/*
 * Opens a vendor settings screen for this app. A protected-apps action is used when the system
 * version property matches one of three known strings, and an explicit system manager activity
 * otherwise. If that start fails, the error is logged and the standard application details screen
 * for this package is opened instead, and a second failure is ignored.
 */
package com.dornelin.appsmob.public_.utils.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class HuaweiSettingsLauncher implements OverlayPermission.SettingsLauncher {

    @Override
    public void launch(Context context) {
        Intent intent = new Intent();
        // The three checks run in order and any match picks the action intent. No match, including
        // an unreadable property, picks the explicit component.
        if (isEmui31() || isEmui23() || isEmuiLegacy23()) {
            intent.setAction("huawei.intent.action.HSM_PROTECTED_APPS");
        } else {
            intent.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("alter", "huawei alert permission intent exception : " + e.toString());
            try {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception ex){
            }
        }
    }

    public boolean isEmui31() {
        return "EmotionUI_3.1".equalsIgnoreCase(getEmuiVersion());
    }

    @SuppressLint("DefaultLocale")
    public boolean isEmui23() {
        // A lowercased Build.DISPLAY containing the marker also matches, so either source is
        // enough.
        return "EmotionUI_2.3".equalsIgnoreCase(getEmuiVersion()) || Build.DISPLAY.toLowerCase().contains("emui2.3");
    }

    @SuppressLint("DefaultLocale")
    public boolean isEmuiLegacy23() {
        return "EMUI 2.3".equalsIgnoreCase(getEmuiVersion());
    }

    /**
     * getSystemProperty already catches its own errors and returns null on failure, so this can
     * return null. The equalsIgnoreCase calls above then just yield false.
     */
    public String getEmuiVersion() {
        String emuiVersion = "";
        try {
            emuiVersion = getSystemProperty("ro.build.version.emui");
        } catch (Exception ex) {
        }
        return emuiVersion;
    }

    public String getSystemProperty(String key) {
        Class clazz;
        String value = null;
        try {
            clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class[]{String.class});
            // get is static, so the class passed as receiver is ignored. A null or non-String
            // result leaves value null.
            Object object = getMethod.invoke(clazz, new Object[]{key});
            if (object != null && (object instanceof String)) {
                value = (String) object;
            }
        } catch (Exception e) {
        }
        return value;
    }


}
