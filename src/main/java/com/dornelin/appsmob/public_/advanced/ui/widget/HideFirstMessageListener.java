/*
 * Once message2 has slid up and faded, marks it GONE so it no longer takes space in the layout; it
 * builds on the no-op base listener.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.animation.Animator;
import android.view.View;

class HideFirstMessageListener extends HideMessageLayout.HideMessageAnimatorListener {
	final HideMessagesOutListener messagesOut;

	HideFirstMessageListener(HideMessagesOutListener self) {
		this.messagesOut = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		messagesOut.layout.message2.setVisibility(View.GONE);
	}
}
