/*
 * Frame layout that loops a hint animation and reports three quick taps on itself to a listener.
 * In the loop, one image slides down and back within its parent while a second image fades in and
 * out. The loop is driven by onAnimationEnd: each finished move animation starts the opposite
 * pair. It stops once stopHint clears the flag and the animations. Taps are counted by their
 * spacing in uptime milliseconds.
 */
package com.dornelin.appsmob.public_.advanced.faker.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;

public class FingerWeiZhuangWidget extends FrameLayout implements View.OnClickListener, Animation.AnimationListener {
	
	private ImageView handView;
	private ImageView fadeView;
	private AlphaAnimation fadeInAnimation;
	private TranslateAnimation moveInAnimation;
	private long lastClickTime;
	private int clickCount = 0;
	private AlphaAnimation fadeOutAnimation;
	private TranslateAnimation moveOutAnimation;
	private OnFingerClickListener listener;
	private boolean hintRunning;
	
	public FingerWeiZhuangWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		fadeInAnimation = createFadeAnimation(0f, 1f);
		// Moves vertically from 5% to 90% of the parent's height; the out animation reverses this.
		moveInAnimation = createMoveAnimation(0.05f, 0.90f);
		
		fadeOutAnimation = createFadeAnimation(1f, 0f);
		moveOutAnimation = createMoveAnimation(0.90f, 0.05f);
	}
	
	private AlphaAnimation createFadeAnimation(float start, float end) {
		AlphaAnimation fadeAnimation = new AlphaAnimation(start, end);
		fadeAnimation.setFillAfter(true);
		// Same 3000 ms as the move animations, so each fade stays in step with its move.
		fadeAnimation.setDuration(3000);
		return fadeAnimation;
	}
	
	private TranslateAnimation createMoveAnimation(float start, float end) {
		TranslateAnimation moveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, start, Animation.RELATIVE_TO_PARENT, end);
		// Fill-after holds the end position between halves, so the image does not jump back before
		// the next run starts.
		moveAnimation.setFillAfter(true);
		moveAnimation.setDuration(3000);
		// Only the two move animations carry this listener, so their ends alone advance the loop;
		// fade animations never trigger a callback.
		moveAnimation.setAnimationListener(this);
		return moveAnimation;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		setOnClickListener(this);
		handView = (ImageView)findViewById(R.id.zhiwen_bang);
		fadeView = (ImageView)findViewById(R.id.show_slowly_iv);
	}
	
	public void setOnFingerClickListener(OnFingerClickListener l) {
		listener = l;
	}
	
	public void startHint() {
		hintRunning = true;
		// Requires onFinishInflate to have found both image views.
		handView.startAnimation(moveInAnimation);
		fadeView.startAnimation(fadeInAnimation);
	}
	
	public void stopHint() {
		hintRunning = false;
		handView.clearAnimation();
		fadeView.clearAnimation();
	}
	
	@Override
	public void onClick(View v) {
		final long clickTime = SystemClock.uptimeMillis();
		final long gaps = clickTime - lastClickTime;
		// Example: taps at 0, 500 and 1100 ms give gaps of 500 and 600, counts 1, 2, 3, and the
		// listener fires. A pause above 800 ms resets the count to 1.
		if (gaps > 800) { // 800ms
			clickCount = 1;
		} else {
			clickCount ++;
		}
		lastClickTime = clickTime;
		
		// Equality rather than a minimum means a fourth quick tap (count 4) does not fire again.
		if (clickCount == 3 && listener != null) {
			listener.onTripleClick();
		}
	}
	
	@Override
	public void onAnimationStart(Animation animation) { }

	@Override
	public void onAnimationEnd(Animation animation) {
		// After stopHint, any end callback that still arrives starts nothing, which ends the loop.
		if (!hintRunning) {
			return;
		}
		if (animation == moveInAnimation) {
			handView.startAnimation(moveOutAnimation);
			fadeView.startAnimation(fadeOutAnimation);
		} else if (animation == moveOutAnimation) {
			handView.startAnimation(moveInAnimation);
			fadeView.startAnimation(fadeInAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }
	
	public interface OnFingerClickListener {
		void onTripleClick();
	}
	
}
