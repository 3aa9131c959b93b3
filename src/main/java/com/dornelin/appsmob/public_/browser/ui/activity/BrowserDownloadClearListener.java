/*
 * Handles the OK button of the delete-all-downloads dialog. It starts BrowserDbTask.clearAll,
 * shows the empty state at once without waiting for the task, and logs a browser_download /
 * clean_all analytics event.
 */
package com.dornelin.appsmob.public_.browser.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.browser.task.BrowserDbTask;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.List;

class BrowserDownloadClearListener implements DialogInterface.OnClickListener {
    final BrowserDownloadActivity activity;

    BrowserDownloadClearListener(BrowserDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BrowserDbTask.clearAll().start3();
        this.activity.showDownloads((List) null);
        Analytics.logEvent3("browser_download", "clean_all");
    }
}
