/*
 * Plays a one-shot shake effect on a view: a lift, a run of small rotations about the view's
 * centre, then a drop, all held in one AnimationSet that waits 2000 ms before playing.
 * buildAnimation must run before start, because start does nothing until the set is built. reset
 * clears that readiness, so start does nothing again until buildAnimation runs. The listener
 * passed in is attached to the whole set, not to the individual steps.
 */
package com.dornelin.appsmob.public_.locker.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class ShakeAnimator {
    private View view;
    private Animation.AnimationListener listener;
    private AnimationSet animationSet;
    /**
     * Set by buildAnimation and cleared by reset; start checks it before touching animationSet,
     * which is null until the first build.
     */
    private boolean prepared = false;

    public ShakeAnimator(final View mView, final Animation.AnimationListener listener) {
        this.view = mView;
        this.listener = listener;
    }

    public void buildAnimation(){
        // false means each child keeps its own interpolator and does not share the set's.
        animationSet = new AnimationSet(false);
        // The set waits 2000 ms after start; the child offsets below count from the end of this
        // delay.
        animationSet.setStartOffset(2000);
        animationSet.setAnimationListener(listener);
        // Moves the view up by 15% of its own height over 360 ms; an accelerate factor of 10 puts
        // most of the motion near the end.
        final TranslateAnimation transUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -0.15f);
        transUp.setDuration(360);
        transUp.setInterpolator(new AccelerateInterpolator(10));
        // Rotates about the view's centre (0.5, 0.5 of its own size) and begins at 360 ms, when
        // transUp ends.
        final RotateAnimation rotateRight1 = new RotateAnimation(0, -15, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateRight1.setStartOffset(transUp.getDuration());
        rotateRight1.setFillAfter(true);
        rotateRight1.setDuration(100);
        final RotateAnimation rotateRight2 = new RotateAnimation(0, 15, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateRight2.setDuration(100);
        rotateRight2.setFillAfter(true);
        // Each rotation starts where the previous one ends, so the 100 ms steps begin at 360, 460,
        // 560, 660 and 760 ms.
        rotateRight2.setStartOffset(rotateRight1.getStartOffset() + rotateRight1.getDuration());
        final RotateAnimation rotateRight3 = new RotateAnimation(0, 15, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateRight3.setStartOffset(rotateRight2.getStartOffset() + rotateRight2.getDuration());
        rotateRight3.setInterpolator(new OvershootInterpolator());
        rotateRight3.setFillAfter(true);
        rotateRight3.setDuration(100);
        final RotateAnimation rotateLeft1 = new RotateAnimation(0, -15, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateLeft1.setStartOffset(rotateRight3.getStartOffset() + rotateRight3.getDuration());
        rotateLeft1.setFillAfter(true);
        rotateLeft1.setDuration(100);
        final RotateAnimation rotateLeft2 = new RotateAnimation(0, -15, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateLeft2.setStartOffset(rotateLeft1.getStartOffset() + rotateLeft1.getDuration());
        rotateLeft2.setInterpolator(new OvershootInterpolator());
        rotateLeft2.setFillAfter(true);
        rotateLeft2.setDuration(100);
        final TranslateAnimation transDown = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.15f);
        // Starts at 760 + 100 = 860 ms and lasts 360 ms, so the whole shake ends 1220 ms after the
        // delay.
        transDown.setStartOffset(rotateLeft2.getStartOffset() + rotateLeft2.getDuration());
        transDown.setFillAfter(true);
        transDown.setDuration(360);
        transDown.setInterpolator(new AccelerateInterpolator(10));
        final RotateAnimation rotateDown = new RotateAnimation(0, 15, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Uses the same offset as transDown, so this 100 ms rotation plays during the first part
        // of the drop.
        rotateDown.setStartOffset(rotateLeft2.getStartOffset() + rotateLeft2.getDuration());
        rotateDown.setDuration(100);
        animationSet.addAnimation(rotateRight1);
        animationSet.addAnimation(rotateRight2);
        animationSet.addAnimation(rotateRight3);
        animationSet.addAnimation(rotateLeft1);
        animationSet.addAnimation(rotateLeft2);
        animationSet.addAnimation(rotateDown);

        animationSet.addAnimation(transUp);
        animationSet.addAnimation(transDown);
        prepared = true;
    }
    /**
     * Does nothing unless buildAnimation has run since the last reset; calling it again replays
     * the same set.
     */
    public void start(){
        if (prepared){
            view.startAnimation(animationSet);
        }
    }

    /**
     * Only clears the flag and keeps the built set, but start ignores that set until
     * buildAnimation rebuilds it.
     */
    public void reset() {
        prepared = false;
    }
}
