/*
 * Connects the end of the lock view's animation to closing the screen. When that animation
 * finishes, it posts FinishActivityRunnable to the UI thread with a 200 ms delay.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class ExitAnimationListener extends AnimationEndAdapter {

    final ExitLayoutListener layoutListener;

    ExitAnimationListener(ExitLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        AppRuntime.postToUiDelayed(new FinishActivityRunnable(this), 200);
    }
}
