/*
 * On the exit widget's first global layout, fades in the tips view, the after view and
 * whiteLockView over 760 ms, with the tips and lock views sliding up. It attaches
 * ExitAnimationListener to the lock view, so the activity finishes afterwards.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.view.ViewTreeObserver;

import com.dornelin.appsmob.public_.R;

class ExitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BrowserExitWidget exitWidget;

    ExitLayoutListener(BrowserExitWidget exitWidget) {
        this.exitWidget = exitWidget;
    }

    @Override
    public void onGlobalLayout() {
        // getTop() returns an int, so the halving is integer division before the float conversion:
        // a top of 401 gives -200.
        float dy = -exitWidget.whiteLockView.getTop() / 2;

        exitWidget.findViewById(R.id.view_anim_tips).animate().translationY(dy).alpha(1).setDuration(760).start();
        exitWidget.findViewById(R.id.view_anim_after).animate().alpha(1).setDuration(760).start();

        exitWidget.whiteLockView.animate().translationY(dy).alpha(1).scaleX(1).scaleY(1).setDuration(760).setListener(new ExitAnimationListener(this))
                .start();

        // Unregistering here stops later layout passes from restarting the animations.
        exitWidget.whiteLockView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
