/*
 * Final step of the flip: when handDown's turn back to 0° ends, starts the screen swap with a 500
 * ms shrink of fb.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.view.animation.Animation;

class ScreenAnimationStartListener implements Animation.AnimationListener {
	final FlipLockAnimationWidget widget;

	ScreenAnimationStartListener(FlipLockAnimationWidget self) {
		this.widget = self;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		widget.screenAnimation.shrinkFb(500);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
