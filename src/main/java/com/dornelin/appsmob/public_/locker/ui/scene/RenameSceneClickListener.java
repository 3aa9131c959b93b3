/*
 * Applies a new scene name from the rename dialog to the scene, the activity title and persistent
 * storage.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.dornelin.appsmob.public_.locker.data.write.SceneWriteTask;

class RenameSceneClickListener implements DialogInterface.OnClickListener {

    private final EditText nameInput;
    final EditSceneFragment fragment;

    RenameSceneClickListener(EditSceneFragment fragment, EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = nameInput.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            fragment.scene.setTitle(title);
            fragment.getAppCompatActivity().setTitle(title);
            SceneWriteTask.rename(fragment.scene.getTitle(), fragment.scene.getId());
        }
    }
}
