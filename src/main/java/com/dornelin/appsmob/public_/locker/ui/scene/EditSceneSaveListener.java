/*
 * Saves the edited scene through LockItemManager when the save-changes dialog's save button is
 * pressed, then closes the screen.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.helper.LockItemManager;

class EditSceneSaveListener implements DialogInterface.OnClickListener {

    final EditSceneFragment fragment;

    EditSceneSaveListener(EditSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the scene is written; the toggle record in selectedNames is dropped when the
        // activity finishes.
        LockItemManager.getInstance().updateItem(fragment.scene);
        fragment.getActivity().finish();
    }
}
