/*
 * Runs ObjectAnimator effects on a single view. slideAndFade moves a view out along a given
 * property and brings it back, fadeOut hides it, and shake jiggles it horizontally. Each method
 * builds its animators, sets their durations and interpolators, starts them at once and returns
 * without waiting, so the caller learns about progress only through the optional listener.
 */
package com.dornelin.appsmob.public_.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 渐变动画助手
 */
public class ViewFadeUtils {


    /**
     * 滑动，渐变
     */
    public static void slideAndFade(View footer, String prop, int distance, Animator.AnimatorListener listener) {

        //Move and fade out.
        ObjectAnimator slideOut =
                ObjectAnimator.ofFloat(footer, prop, 0, -distance);
        // Accelerating curves on the way out and decelerating curves on the way back make the view
        // leave quickly and settle gently.
        slideOut.setInterpolator(new AccelerateInterpolator(3));
        // The listener goes on slideOut only, so its end callback fires halfway through, after 500
        // ms. At that moment the view is invisible and offset by -distance.
        if (listener != null) {
            slideOut.addListener(listener);
        }
        slideOut.setDuration(500);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(footer, "alpha", 1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator(3));
        fadeOut.setDuration(500);

        // The return leg starts at +distance, not at -distance. The view therefore jumps to the
        // opposite side and slides back to 0, so it seems to enter from the other direction.
        ObjectAnimator slideIn =
                ObjectAnimator.ofFloat(footer, prop, distance, 0);
        slideIn.setInterpolator(new DecelerateInterpolator(3));
        slideIn.setDuration(350);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(footer, "alpha", 0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator(3));
        fadeIn.setDuration(350);

        AnimatorSet animatorSet = new AnimatorSet();
        // The fade-out runs together with the slide-out. The fade-in and slide-in both start after
        // the slide-out ends, so the whole sequence takes 500 + 350 = 850 ms.
        animatorSet.play(fadeOut).with(slideOut);
        animatorSet.play(fadeIn).after(slideOut);
        animatorSet.play(slideIn).after(slideOut);
        animatorSet.start();

    }

    /**
     * Fades the view out over 500 ms, then sets it GONE and restores its alpha.
     */
    public static void fadeOut(final View view, Animator.AnimatorListener listener) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator(3));
        fadeOut.setDuration(500);
        fadeOut.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Alpha is reset to 1 while the view is GONE, so it becomes visible again as soon
                // as its visibility is changed back.
                view.setAlpha(1.0f);
            }
        });
        if (listener != null) {
            fadeOut.addListener(listener);
        }
        fadeOut.start();
    }

    /**
     * 晃动
     */
    public static void shake(View view, Animator.AnimatorListener listener) {
        // Offsets are in pixels. With 20, the view moves 0 → -24 → 20 → -24 → 0, which is four
        // steps of 80 ms, 320 ms in all.
        float translationX = 20f;
        ObjectAnimator objectAnimatorLeftToRight1 =
                ObjectAnimator.ofFloat(view, "translationX", 0, -translationX - 4f);
        objectAnimatorLeftToRight1.setDuration(80);

        ObjectAnimator objectAnimatorRightToLeft2 = ObjectAnimator.ofFloat(view, "translationX", -translationX - 4f, translationX);
        objectAnimatorRightToLeft2.setDuration(80);

        ObjectAnimator objectAnimatorLeftToRight2 =
                ObjectAnimator.ofFloat(view, "translationX", translationX, -translationX - 4f);
        objectAnimatorLeftToRight2.setDuration(80);

        ObjectAnimator objectAnimatorRightToLeft3 = ObjectAnimator.ofFloat(view, "translationX", -translationX - 4f, 0);
        objectAnimatorRightToLeft3.setDuration(80);

        AnimatorSet animatorSet = new AnimatorSet();
        // The four steps are chained one after another with after(). The first step has no
        // predecessor, so it starts when the set starts.
        animatorSet.play(objectAnimatorRightToLeft2).after(objectAnimatorLeftToRight1);
        animatorSet.play(objectAnimatorLeftToRight2).after(objectAnimatorRightToLeft2);
        animatorSet.play(objectAnimatorRightToLeft3).after(objectAnimatorLeftToRight2);

        // The listener goes on the whole set, so its end callback fires once, after the last step.
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

}
