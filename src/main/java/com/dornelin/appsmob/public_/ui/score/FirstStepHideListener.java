/*
 * Sets ScoreAnimator's outgoing view to GONE when the in animation started by animateIn ends, so
 * the finished step no longer takes layout space.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.animation.Animator;
import android.view.View;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class FirstStepHideListener extends AnimationEndAdapter {

    final ScoreAnimator switcher;

    FirstStepHideListener(ScoreAnimator switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switcher.outgoingView.setVisibility(View.GONE);
    }
}
