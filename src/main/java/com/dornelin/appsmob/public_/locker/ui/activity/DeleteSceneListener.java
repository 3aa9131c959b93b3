/*
 * Handles the positive button of the scene delete confirmation built in
 * LockerSceneActivity.onDelete, and holds the scene to remove.
 */
package com.dornelin.appsmob.public_.locker.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.helper.LockItemManager;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class DeleteSceneListener implements DialogInterface.OnClickListener {
    final LockerSceneActivity activity;
    final Scene scene;

    DeleteSceneListener(LockerSceneActivity activity, Scene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // The button index is not read, because this listener is attached only as the positive
        // button.
        LockItemManager.getInstance().removeItem(scene);
        Analytics.logEvent3("lock_scene", "delete");
    }
}
