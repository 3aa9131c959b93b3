/*
 * Handles the end of a stacked install card's fade-out. It removes that one card from the shared
 * container and sets dismissable back to true, so the card underneath can be dismissed next.
 */
package com.dornelin.appsmob.public_.helper.install;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RemoveViewListener extends AnimatorListenerAdapter {
    final InstallPermissionWindow outer;
    final View view;

    RemoveViewListener(InstallPermissionWindow installPermissionWindow, View view) {
        this.outer = installPermissionWindow;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        try {
            this.outer.overlayContainer.removeView(this.view);
            this.outer.dismissable = true;
        } catch (Exception e) {
            // A failed removal is printed and does not propagate into the animation framework.
            e.printStackTrace();
        }
    }
}
