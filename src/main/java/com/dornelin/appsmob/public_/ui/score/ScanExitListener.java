/*
 * Handles the end of ScanTransition's exit animation. When the scan view's return animation ends,
 * it removes the transition view from layout and clears the animating flag, so the next showScan
 * or hideScan is accepted.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.animation.Animator;
import android.view.View;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class ScanExitListener extends AnimationEndAdapter {

    final ScanTransition transition;

    ScanExitListener(ScanTransition transition) {
        super();
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // There is no super call here, and the base class was built without a listener to hand on.
        transition.transitionView.setVisibility(View.GONE);
        transition.animating = false;
    }

}
