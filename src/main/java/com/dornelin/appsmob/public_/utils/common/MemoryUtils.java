package com.dornelin.appsmob.public_.utils.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device temperature and per-process memory.
 */
public class MemoryUtils {

    /** The first thermal zone in whole degrees Celsius; 0 when it can't be read. */
    public static int getTemperature() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"));
            int value = Integer.parseInt(reader.readLine().trim());
            // Most kernels report millidegrees.
            return value > 1000 ? value / 1000 : value;
        } catch (Exception e) {
            return 0;
        } finally {
            FileUtils.close(reader);
        }
    }

    /** Memory used by the process (total PSS) in KB; 0 when it can't be read. */
    public static long getProcessMemory(int pid) {
        try {
            ActivityManager am = (ActivityManager) AppRuntime.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
            return infos == null || infos.length == 0 ? 0 : infos[0].getTotalPss();
        } catch (Exception e) {
            return 0;
        }
    }
}
