/*
 * Saves the scene built by AddSceneFragment when the name dialog's save button is pressed.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.dornelin.appsmob.public_.helper.LockItemManager;

class AddSceneSaveListener implements DialogInterface.OnClickListener {

    final AddSceneFragment fragment;
    final EditText nameInput;

    AddSceneSaveListener(AddSceneFragment fragment, EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = nameInput.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            fragment.scene.setTitle(title);
        }
        LockItemManager.getInstance().addItem(fragment.scene);
        fragment.getActivity().finish();
    }
}
