/*
 * Dismiss listener that finishes the ScoreLockAppActivity it holds whenever the dialog closes.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.DialogInterface;

class ScoreLockAppDismissListener implements DialogInterface.OnDismissListener {

        final ScoreLockAppActivity lockAppActivity;
        ScoreLockAppDismissListener(ScoreLockAppActivity lockAppActivity) {
            this.lockAppActivity = lockAppActivity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Any exception from finish is caught and printed, so the dismiss callback itself does
            // not throw.
            try {
                lockAppActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
