/*
 * Ends the screen swap: after desktop reaches full size, calls animationDone.onFinished if a
 * callback was set, and does nothing otherwise.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScreenFadeInListener extends AnimatorListenerAdapter {
	final FlipLockScreenAnimation screen;

	ScreenFadeInListener(FlipLockScreenAnimation self) {
		this.screen = self;
	}

	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if (screen.animationDone != null) {
			screen.animationDone.onFinished();
		}
	};

}
