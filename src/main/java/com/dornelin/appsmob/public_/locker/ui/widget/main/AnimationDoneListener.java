/*
 * Final stage of an item's lock-icon animation: it clears the item's animating flag so new toggles
 * are accepted, then reports the item's current checked state to its listener.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.main;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class AnimationDoneListener extends AnimationEndAdapter {

	final ScaleDownListener owner;

	AnimationDoneListener(ScaleDownListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.item.animating = false;
		if(owner.item.checkedListener != null) {
			owner.item.checkedListener.onCheckChanged(owner.item, owner.item.item.isChecked());
		}
	}

}
