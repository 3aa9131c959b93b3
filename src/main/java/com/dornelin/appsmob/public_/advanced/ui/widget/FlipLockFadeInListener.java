/*
 * Runs when the arrow's 300 ms fade-in ends, holds for 800 ms by posting on the widget, then hands
 * off to HideDirectionTask to fade the arrow out again.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipLockFadeInListener extends AnimatorListenerAdapter {
	final FlipLockAnimationWidget widget;

	FlipLockFadeInListener(FlipLockAnimationWidget self) {
		this.widget = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		widget.postDelayed(new HideDirectionTask(this), 800);
	}
}
