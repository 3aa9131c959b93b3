/*
 * Finishes the activity that hosts the exit widget. The widget's context must be an Activity, or
 * the cast throws ClassCastException.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;

class FinishActivityRunnable implements Runnable {

    final ExitAnimationListener animationListener;

    FinishActivityRunnable(ExitAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        ((Activity) animationListener.layoutListener.exitWidget.getContext()).finish();
    }
}
