/*
 * Handles the end of ScanTransition's enter animation. The base class, which was given the
 * caller's listener, runs its end handling first. This listener then reveals the content view,
 * starts the scanning display and clears the animating flag, so showScan and hideScan accept calls
 * again.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.animation.Animator;
import android.view.View;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class ScanEnterListener extends AnimationEndAdapter {

    final ScanTransition transition;

    ScanEnterListener(ScanTransition transition, Animator.AnimatorListener listener) {
        super(listener);
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The base handling runs before the content appears and before the flag is cleared.
        super.onAnimationEnd(animation);
        transition.contentView.setVisibility(View.VISIBLE);
        transition.scanView.showScanning();
        transition.animating = false;
    }

}
