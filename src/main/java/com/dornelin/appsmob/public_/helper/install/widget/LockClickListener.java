/*
 * Handles taps on the lock button area and starts the unlock animation only on the first tap.
 */
package com.dornelin.appsmob.public_.helper.install.widget;

import android.view.View;

class LockClickListener implements View.OnClickListener {

    final InstallPermissionView view;

    LockClickListener(InstallPermissionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the animation starts, so quick repeat taps cannot start it twice.
        if (!view.locked) {
            view.locked = true;
            view.playUnlockAnimation();
        }
    }
}
