/*
 * After the arrow finishes fading out, follows the HideDirectionTask and FlipLockFadeInListener
 * references back to the widget and starts the first flip half.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipStartListener extends AnimatorListenerAdapter {
	final HideDirectionTask hideTask;

	FlipStartListener(HideDirectionTask self) {
		this.hideTask = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		hideTask.fadeListener.widget.startFlip();
	}
}
