/*
 * When message3 finishes sliding out, shows messageTextAll and plays a 280 ms set that moves it up
 * from half its own height below while fading it in.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class ShowMessageTextListener extends HideMessageLayout.HideMessageAnimatorListener {
	final HideMessagesOutListener messagesOut;

	ShowMessageTextListener(HideMessagesOutListener self) {
		this.messagesOut = self;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		AnimationSet set;
		messagesOut.layout.messageTextAll.setVisibility(View.VISIBLE);

		// Stored on the layout before starting, so HideMessageLayout.onAnimationEnd, when it
		// receives this set, recognizes it by identity and runs the final step.
		messagesOut.layout.animationSet = set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(280);
		set.setAnimationListener(messagesOut.layout);

		messagesOut.layout.messageTextAll.startAnimation(messagesOut.layout.animationSet);
	}
}
