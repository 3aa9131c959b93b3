/*
 * Wraps an optional Animator.AnimatorListener and forwards each of the four animation callbacks to
 * it, skipping the call when no listener is set. Subclasses can override a single callback;
 * fadeOut in ViewFadeUtils does this for the end event.
 */
package com.dornelin.appsmob.public_.utils.animation;

import android.animation.Animator;

/**
 * 将动画回调转发给可选的监听器
 */
public class AnimationEndAdapter implements Animator.AnimatorListener {

    /**
     * Null when built with the no-argument constructor, and then every callback does nothing.
     */
    private Animator.AnimatorListener listener;

    public AnimationEndAdapter() {
    }

    public AnimationEndAdapter(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
