package com.dornelin.appsmob.public_.boost.engine.scan;

import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用扫描管理器
 */

public class ScanManager {
    /**
     * Created lazily on the first getInstance call, with no locking around the check.
     */
    private static ScanManager instance;
    private ScanListener listener;

    private ScanManager() {
    }

    public static ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }


    /**
     * A null or empty list still runs the scanner (with no apps to stop), so the result page that
     * waits for its done broadcast always gets one. scanMode must be 1 or 2, because the factory
     * returns null for any other value. A new scanner is created on every call.
     */
    public void startScan(List<AppItem> recentApps, int scanMode) {
        listener = ScannerFactory.create(scanMode);
        listener.onScanFinished(recentApps != null ? recentApps : new ArrayList<AppItem>());
    }
}
