/*
 * Callback that receives the list of apps once a scan finishes.
 */
package com.dornelin.appsmob.public_.boost.engine.scan;

import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;

import java.util.List;

/**
 * Scan event listener.
 */
public interface ScanListener {

    void onScanFinished(List<AppItem> runningApps);
}
