/*
 * Tells the view's LockCallback that unlocking has finished once the lock button's fade-out
 * animation ends.
 */
package com.dornelin.appsmob.public_.helper.install.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class UnlockAnimatorListener extends AnimatorListenerAdapter {

    final InstallPermissionView view;

    UnlockAnimatorListener(InstallPermissionView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The callback is read when the animation ends, so one set during the animation still gets
        // the call.
        if (view.lockCallback != null) {
            view.lockCallback.onUnlocked();
        }
    }
}
