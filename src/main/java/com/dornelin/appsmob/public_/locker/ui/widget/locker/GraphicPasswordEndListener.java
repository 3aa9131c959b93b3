/*
 * Resets the given graphic password view when an Animator finishes; only the end of an animation
 * is acted on here, not its start or repeats.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class GraphicPasswordEndListener
        extends AnimationEndAdapter {

    final LockerGraphicPassword graphicPassword;

    GraphicPasswordEndListener(LockerGraphicPassword graphicPassword) {
        this.graphicPassword = graphicPassword;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.graphicPassword.reset();
    }
}
