package com.dornelin.appsmob.public_.utils.common;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;

/**
 * Device facts and radio switches: process, ROM, status bar, memory, storage, operator, wifi,
 * bluetooth and mobile data.
 */
public class ConnectivityUtils {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return new String(buf, 0, len).trim();
        } catch (Exception e) {
            return null;
        } finally {
            FileUtils.close(in);
        }
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Samsung devices below Android 6 offer fingerprints through the Pass SDK. */
    public static boolean supportsLegacyFingerprint() {
        return SDK_INT < 23 && "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value instanceof String ? (String) value : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getMiuiVersionName());
    }

    /** e.g. "V5", "V6"; null or empty off MIUI. */
    public static String getMiuiVersionName() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER)
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /** Free RAM in KB. */
    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem >> 10;
    }

    /** Total RAM in KB. */
    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem >> 10;
    }

    /** Size of the internal data storage in bytes. */
    public static long getTotalStorage(Context context) {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return fs.getBlockCountLong() * fs.getBlockSizeLong();
    }

    /** Free internal data storage in bytes. */
    public static long getFreeStorage(Context context) {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
    }

    /** The SIM operator's MCC+MNC, e.g. "46000"; empty when unknown. */
    public static String getOperatorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimOperator();
        return code == null ? "" : code;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            wm.setWifiEnabled(enabled);
        }
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Through the hidden ConnectivityManager getter; false when it can't be read. */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method get = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            get.setAccessible(true);
            return (Boolean) get.invoke(cm);
        } catch (Exception e) {
            return false;
        }
    }

    /** Through the hidden ConnectivityManager setter, which only system apps may call. */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method set = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            set.setAccessible(true);
            set.invoke(cm, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
