package com.dornelin.appsmob.public_.utils.lock;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

/**
 * Start-up facts of the app: the sdcard root that AppConstants.DirPaths builds on, the install
 * time, and whether this start follows an upgrade.
 */
public class LockHelper {

    /** Records the sdcard root for every process (AppConstants reads it once). */
    public static void init(Context context) {
        SharedPrefs prefs = SharedPrefs.getInstance("sp_default_multi_process");
        if (prefs.getString("sdcard_path").isEmpty()) {
            prefs.putString("sdcard_path", Environment.getExternalStorageDirectory().getPath());
        }
    }

    /**
     * True once after the app was updated from an older version (a fresh install gives false).
     * Called in the main process only; it stores the current version.
     */
    public static boolean needsUpgrade(Context context) {
        PackageInfo info = packageInfo(context);
        int current = info == null ? 0 : info.versionCode;
        SharedPrefs prefs = SharedPrefs.getInstance("sp_default_main_process");
        int last = prefs.getInt("last_version_code");
        if (last == current) {
            return false;
        }
        prefs.putInt("last_version_code", current);
        return last != 0 && last < current;
    }

    /** When the app was first installed, in milliseconds. */
    public static long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
