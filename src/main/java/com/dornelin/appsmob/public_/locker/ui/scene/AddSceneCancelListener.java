/*
 * Closes the hosting activity without saving when the scene-name dialog's quit button is pressed.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.content.DialogInterface;

class AddSceneCancelListener implements DialogInterface.OnClickListener {

    final AddSceneFragment fragment;

    AddSceneCancelListener(AddSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishing the activity abandons the new scene, because only the save listener calls
        // addItem.
        fragment.getActivity().finish();
    }
}
