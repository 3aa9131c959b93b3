/*
 * Plays the hide-message demo in stages through one listener object. startShow fades the children
 * of messageBg in one by one, then onAnimationEnd grows message1 and HideMessagesOutListener
 * slides message2 and message3 away. ShowMessageTextListener then slides in messageTextAll, and
 * onAnimationEnd finally shrinks message1 and calls the caller's listener. The package-private
 * fields are shared with those listener classes.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;

public class HideMessageLayout extends LinearLayout implements
		Animation.AnimationListener {

	private ViewGroup messageBg;
	private View message1;
	private HideMessageAnimatorListener listener;
	View message2;
	View message3;
	View messageText1;
	View messageTextAll;

	public HideMessageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		messageBg = (ViewGroup) findViewById(R.id.vip_tips_hide_message_bg_down);
		message1 = findViewById(R.id.hide_message1);
		message2 = findViewById(R.id.hide_message2);
		message3 = findViewById(R.id.hide_message3);
		messageText1 = findViewById(R.id.hide_message_text1);
		messageTextAll = findViewById(R.id.vip_tips_hide_message_text_all);
	}

	public void startShow(HideMessageAnimatorListener listener) {
		this.listener = listener;
		message1.setVisibility(View.VISIBLE);
		message2.setVisibility(View.VISIBLE);
		message3.setVisibility(View.VISIBLE);

		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(360);
		LayoutAnimationController controller = new LayoutAnimationController(
				animation, 2f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		messageBg.setLayoutAnimationListener(this);
		messageBg.setLayoutAnimation(controller);
	}

	/**
	 * No-op base, so subclasses override only onAnimationEnd.
	 */
	public static class HideMessageAnimatorListener implements
			Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

	}

	/**
	 * Set by ShowMessageTextListener and null until then, so the first end callback, from the
	 * layout animation, takes the else branch.
	 */
	AnimationSet animationSet;

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The identity check tells the final text animation apart from the layout animation; only
		// the text animation finishes with the caller's listener.
		if (animationSet == animation) {
			message1.animate().scaleX(1f).scaleY(1f).setStartDelay(620)
					.setDuration(300).setListener(listener).start();
		} else {
			message1.animate().scaleX(1.2f).scaleY(1.2f).setStartDelay(630)
					.setDuration(360)
					.setListener(new HideMessagesOutListener(this)).start();

		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
