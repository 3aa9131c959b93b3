/*
 * Handles the end of the last install card's fade-out. It removes the whole container from the
 * WindowManager, clears the container reference, and re-enables dismissal.
 */
package com.dornelin.appsmob.public_.helper.install;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetWindowListener extends AnimatorListenerAdapter {
    final InstallPermissionWindow outer;

    ResetWindowListener(InstallPermissionWindow installPermissionWindow) {
        this.outer = installPermissionWindow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        try {
            this.outer.windowManager.removeView(this.outer.overlayContainer);
            // With the container null, the next show builds a new window through addOverlay
            // instead of stacking a card.
            this.outer.overlayContainer = null;
            this.outer.dismissable = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
