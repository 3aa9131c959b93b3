/*
 * Returns the graphic password view to its starting state once a property animation finishes, by
 * calling reset on the view it was given at construction.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class GraphicPasswordAnimatorListener
        extends AnimationEndAdapter {

    final LockerGraphicPassword graphicPassword;

    GraphicPasswordAnimatorListener(LockerGraphicPassword graphicPassword) {
        this.graphicPassword = graphicPassword;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.graphicPassword.reset();
    }
}
