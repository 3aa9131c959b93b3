package com.dornelin.appsmob.public_.utils.animation;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that does nothing; subclasses override what they need.
 */
public class AnimationCallback implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
