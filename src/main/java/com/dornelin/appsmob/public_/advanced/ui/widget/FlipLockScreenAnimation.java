/*
 * Swaps one screen image for another. shrinkFb fades and shrinks fb, and 100 ms later
 * ScreenFadeInTask calls showDesktop, which grows desktop from the same scale to full size.
 * ScreenFadeInListener then reports the end through animationDone.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;

public class FlipLockScreenAnimation extends RelativeLayout {
	private ImageView fb;
	private ImageView desktop;
	/**
	 * Shared scale, so desktop starts exactly as small as fb ends. With a 500 ms duration, fb
	 * animates from 0 to 500 ms and desktop from 100 to 600 ms.
	 */
	private float scale = .8f;

	public FlipLockScreenAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		fb = (ImageView) findViewById(R.id.flip_lock_screen_fb);
		desktop = (ImageView) findViewById(R.id.flip_lock_screen_desktop);
	}

	public void shrinkFb(long duration) {
		// A ViewPropertyAnimator starts on its own at the next frame, so no start() call is needed
		// here.
		fb.animate().alpha(0).scaleX(scale).scaleY(scale).setDuration(duration);
		postDelayed(new ScreenFadeInTask(this, duration), 100);
	}

	public void showDesktop(long duration) {
		desktop.setScaleX(scale);
		desktop.setScaleY(scale);
		desktop.setAlpha(0f);
		desktop.setVisibility(View.VISIBLE);
		desktop.animate().alpha(1f).scaleX(1f).scaleY(1f)
				.setDuration(duration)
				.setListener(new ScreenFadeInListener(this)).start();
	}

	public void setAnimationDone(ScreenAnimationDoneCallback animationDone) {
		this.animationDone = animationDone;
	}

	ScreenAnimationDoneCallback animationDone;

	public interface ScreenAnimationDoneCallback {
		void onFinished();
	}
}
