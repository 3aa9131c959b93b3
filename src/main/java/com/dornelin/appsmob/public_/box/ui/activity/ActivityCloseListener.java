/*
 * Dismiss listener that finishes the video player activity whenever its dialog goes away, whatever
 * closed the dialog.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.DialogInterface;

class ActivityCloseListener implements DialogInterface.OnDismissListener {

    final VideoPlayerActivity activity;

    ActivityCloseListener(VideoPlayerActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
