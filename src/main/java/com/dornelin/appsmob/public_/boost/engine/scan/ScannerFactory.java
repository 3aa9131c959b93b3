package com.dornelin.appsmob.public_.boost.engine.scan;

import android.os.Build;

import com.dornelin.appsmob.public_.boost.engine.scan.impl.RunningProcessScanner;
import com.dornelin.appsmob.public_.boost.engine.scan.impl.UsageStatsScanner;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class ScannerFactory {

    /**
     * @param mode 1 for {@link RunningProcessScanner}, 2 for {@link UsageStatsScanner}
     * @return the scanner, or null for any other mode
     */
    public static ScanListener create(int mode) {
        return mode == 1 ? new RunningProcessScanner(AppRuntime.getContext()) :
                mode == 2 ? new UsageStatsScanner(AppRuntime.getContext()) : null;
    }

    /**
     * Returns 2 on Android 7.0 (API 24) and above and 1 below it, matching the modes create
     * accepts.
     */
    public static int getScanMode() {
        int scanMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scanMode = 2;
        } else {
            scanMode = 1;
        }
        return scanMode;
    }
}
