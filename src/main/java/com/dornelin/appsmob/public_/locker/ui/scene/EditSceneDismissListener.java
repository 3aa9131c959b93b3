/*
 * Turns the quit button of the save-changes dialog into a cancel, so that
 * EditSceneCancelListener's revert logic runs.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.content.DialogInterface;

class EditSceneDismissListener implements DialogInterface.OnClickListener {

    final EditSceneFragment fragment;

    EditSceneDismissListener(EditSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Calling cancel instead of dismiss fires the dialog's OnCancelListener, which reverts the
        // toggles and finishes the activity.
        dialog.cancel();
    }
}
