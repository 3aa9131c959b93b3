/*
 * Calls reset2 on the number password panel when a property animation ends, the same method
 * LockerPasswordPanel uses to refresh a visible number panel.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class NumberPanelAnimatorListener
        extends AnimationEndAdapter {

    final LockerNumberPasswordPanel numberPanel;

    NumberPanelAnimatorListener(LockerNumberPasswordPanel numberPasswordPanel) {
        this.numberPanel = numberPasswordPanel;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.numberPanel.reset2();
    }

}
