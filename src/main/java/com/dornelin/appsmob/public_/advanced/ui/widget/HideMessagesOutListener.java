/*
 * After message1 has grown to 1.2×, slides message2 and message3 up out of view and fades
 * messageText1.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.animation.Animator;

class HideMessagesOutListener extends HideMessageLayout.HideMessageAnimatorListener {
	final HideMessageLayout layout;

	HideMessagesOutListener(HideMessageLayout self) {
		this.layout = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		layout.message2.animate().translationY(-layout.message2.getHeight()).alpha(0f)
				.setDuration(480).setListener(new HideFirstMessageListener(this))
				.start();
		// message3 moves by both heights, read now before message2 becomes GONE; heights of 100
		// and 120 give offsets of −100 and −220.
		layout.message3
				.animate()
				.translationY(-(layout.message2.getHeight() + layout.message3.getHeight()))
				.alpha(0f).setListener(new ShowMessageTextListener(this))
				.setStartDelay(40).setDuration(480).start();
		layout.messageText1.animate().alpha(0f).setDuration(780).start();
	}
}
