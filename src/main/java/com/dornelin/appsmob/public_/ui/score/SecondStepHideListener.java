/*
 * Sets ScoreAnimator's outgoing view to GONE when the in animation started by showDone ends,
 * leaving only the done panel in the layout.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.animation.Animator;
import android.view.View;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class SecondStepHideListener extends AnimationEndAdapter {

    final ScoreAnimator switcher;

    SecondStepHideListener(ScoreAnimator switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switcher.outgoingView.setVisibility(View.GONE);
    }
}
