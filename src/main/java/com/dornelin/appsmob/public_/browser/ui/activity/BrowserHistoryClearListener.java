package com.dornelin.appsmob.public_.browser.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.browser.task.BrowserQueryTask;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.ArrayList;

class BrowserHistoryClearListener implements DialogInterface.OnClickListener {
    final BrowserHistoryActivity activity;

    BrowserHistoryClearListener(BrowserHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BrowserQueryTask.clearAllRecords().start3();
        // An empty list rather than null is passed, because showHistory calls isEmpty without a
        // null check.
        this.activity.showHistory(new ArrayList());
        Analytics.logEvent3("browser_history", "clean_all");
    }
}
