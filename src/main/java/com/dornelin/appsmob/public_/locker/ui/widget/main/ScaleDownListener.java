/*
 * Middle stage of the lock-icon animation: when the scale-up ends it redraws the row for the new
 * checked state, then scales the icon back to 1 over 160 ms and hands the end to
 * AnimationDoneListener.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.main;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class ScaleDownListener extends AnimationEndAdapter {

	final LockerItemLayout item;

	ScaleDownListener(LockerItemLayout item) {
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		item.setViewChecked(item.item.isChecked());
		item.lockView.animate().scaleX(1f).scaleY(1f).setDuration(160).setListener(new AnimationDoneListener(this));
	}
}
