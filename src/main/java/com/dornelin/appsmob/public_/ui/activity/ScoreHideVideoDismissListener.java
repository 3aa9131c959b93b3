/*
 * Dismiss listener that finishes the ScoreHideVideoActivity it holds. Because dismiss fires
 * however the dialog closes, any way of closing the dialog ends that activity.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.DialogInterface;

class ScoreHideVideoDismissListener implements DialogInterface.OnDismissListener {

        final ScoreHideVideoActivity hideVideoActivity;
        ScoreHideVideoDismissListener(ScoreHideVideoActivity hideVideoActivity) {
            this.hideVideoActivity = hideVideoActivity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            hideVideoActivity.finish();
        }

    }
