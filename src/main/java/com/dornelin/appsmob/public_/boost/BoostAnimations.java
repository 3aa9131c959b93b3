/*
 * Static factories for the view animations of the clean-result screen: a repeating
 * spin-shrink-fade loop, a fade-out, a delayed scale-in, and a translation from one window
 * position to another. Each call builds new objects, so callers can adjust the returned animation,
 * as CleanResultController does with fill and start offset.
 */
package com.dornelin.appsmob.public_.boost;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class BoostAnimations {
    public static AnimationSet createLoopAnimation(int startAngle, int repeatCount) {
        AnimationSet animationSet;
        // Pivot type 1 means relative to self, so the quarter turn happens around the view centre;
        // the scale pivot below works the same way.
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle, startAngle + 90, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1500);
        // A repeat count of 1 plays each part twice, 3000 ms in all; 0 plays it once in 1500 ms.
        rotateAnimation.setRepeatCount(repeatCount);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Repeat mode 1 restarts each cycle from the beginning instead of reversing it.
        rotateAnimation.setRepeatMode(1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.0f, 0.8f, 2.0f, 0.8f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setRepeatCount(repeatCount);
        scaleAnimation.setRepeatMode(1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(repeatCount);
        alphaAnimation.setRepeatMode(1);
        // Passing false lets each child keep its own interpolator, so only the rotation runs
        // linearly.
        animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    public static AnimationSet createFadeOutAnimation() {
        AnimationSet animationSet;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    public static ScaleAnimation createScaleInAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500);
        // With the 300 ms offset the view grows from nothing starting at 300 ms and reaches full
        // size at 800 ms.
        scaleAnimation.setStartOffset(300);
        return scaleAnimation;
    }

    public static TranslateAnimation createMoveAnimation(int[] fromCoordinate, int[] toCoordinate, boolean accelerate) {
        // Each delta is target minus source; moving from (100, 400) to (40, 120) translates by
        // (-60, -280).
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (toCoordinate[0] - fromCoordinate[0]), 0.0f, (float) (toCoordinate[1] - fromCoordinate[1]));
        translateAnimation.setDuration(500);
        // Filling after keeps the view drawn at the target once the 500 ms are over.
        translateAnimation.setFillAfter(true);
        if (accelerate) {
            translateAnimation.setInterpolator(new AccelerateInterpolator());
        }
        return translateAnimation;
    }
}
