/*
 * Dismiss listener that finishes the ScoreHideImageActivity it holds. Because dismiss fires
 * however the dialog closes, any way of closing the dialog ends that activity.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.DialogInterface;

class ScoreHideImageDismissListener implements DialogInterface.OnDismissListener {

        final ScoreHideImageActivity hideImageActivity;
        ScoreHideImageDismissListener(ScoreHideImageActivity hideImageActivity) {
            this.hideImageActivity = hideImageActivity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            hideImageActivity.finish();
        }

}
