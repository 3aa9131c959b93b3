/*
 * Dismiss listener that finishes the ScoreBrowserRecordActivity it holds. Because dismiss fires
 * however the dialog closes, any way of closing the dialog ends that activity.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.DialogInterface;

class ScoreBrowserRecordDismissListener implements DialogInterface.OnDismissListener {

        final ScoreBrowserRecordActivity recordActivity;
        ScoreBrowserRecordDismissListener(ScoreBrowserRecordActivity recordActivity) {
            this.recordActivity = recordActivity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            recordActivity.finish();
        }

}
