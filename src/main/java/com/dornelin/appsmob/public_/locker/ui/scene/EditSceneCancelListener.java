/*
 * Handles cancelling of EditSceneFragment's save-changes dialog, either through its quit button or
 * the back key, by undoing the recorded check changes and closing the screen.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.locker.data.bean.AppItem;

import java.util.List;

class EditSceneCancelListener implements DialogInterface.OnCancelListener {

    final EditSceneFragment fragment;

    EditSceneCancelListener(EditSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Revert the check state of every item toggled while editing
        List<String> selectedNames = fragment.selectedNames;
        List<AppItem> allItems = fragment.scene.getAllItems();
        int size = allItems.size();
        for (String packageName : selectedNames) {
            for (int i = 0; i < size; i++) {
                AppItem appItem = allItems.get(i);
                if (packageName.equals(appItem.getPackageName())) {
                    appItem.setChecked(!appItem.isChecked());
                    break;
                }
            }
        }
        fragment.getActivity().finish();
    }
}
