/*
 * Bridges the two flip halves: when handUp reaches −90°, it starts handDown turning from 90° to 0°
 * over the same duration and chains screenListener for the next step.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class HandUpAnimationListener implements Animation.AnimationListener {
	final FlipLockAnimationWidget widget;

	HandUpAnimationListener(FlipLockAnimationWidget self) {
		this.widget = self;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		widget.handDown.setVisibility(View.INVISIBLE);
		FlipAnimation animation2 = new FlipAnimation();
		animation2.setDuration(widget.duration);
		// Reversed mode uses 90·(1−t), so this half runs 90, 45 and 0 at t = 0, 0.5 and 1.
		animation2.setReversedRange(90, 0, true);
		animation2.setAnimationListener(widget.screenListener);
		widget.handDown.startAnimation(animation2);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
