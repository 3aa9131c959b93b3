/*
 * Plays a one-time exit animation once the layout has been measured. Six icons move, spin and fade
 * toward a point at half the screen width and the vertical center of the progress bar. At the same
 * time the lock and "before" views fade in, and the progress bar counts from 0 to 100. When the
 * progress animator ends, the bar and the black lock are hidden, the "after", tips and white lock
 * views are shown, and an ExitLayoutListener is attached to the white lock. Positions come from
 * getTop, getHeight and getLeft, which is why the start waits for onGlobalLayout.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;

public class BrowserExitWidget extends RelativeLayout implements Animator.AnimatorListener,
ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Besides being animated, the bar fixes the vertical point that the icons fly to.
	 */
	private RoundProgressBar progressBar;

	public BrowserExitWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressBar = (RoundProgressBar) this.findViewById(R.id.view_anim_pb);
		whiteLockView = (ImageView) this.findViewById(R.id.view_anim_whitelock);
		// Before layout, the positions used by createFlyAnimation would all read as zero, so the
		// start is deferred to the first global layout.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public final void startAnimation() {
		AnimatorSet flyDownload = createFlyAnimation(findViewById(R.id.view_anim_download),
				720);
		AnimatorSet flyWeb = createFlyAnimation(findViewById(R.id.view_anim_web), 680);
		AnimatorSet flyStar = createFlyAnimation(findViewById(R.id.view_anim_star), 640);
		AnimatorSet flyBookmark = createFlyAnimation(findViewById(R.id.view_anim_bookmark),
				720);
		AnimatorSet flyVideo = createFlyAnimation(findViewById(R.id.view_anim_video), 760);
		AnimatorSet flyPic = createFlyAnimation(findViewById(R.id.view_anim_pic), 720);

		ObjectAnimator lockAlphaAnim = ObjectAnimator.ofFloat(
				findViewById(R.id.view_anim_blacklock), "alpha", 0.0f, 1.0f);
		ObjectAnimator beforeAlphaAnim = ObjectAnimator.ofFloat(findViewById(R.id.view_anim_before),
				"alpha", 0.0f, 1.0f);
		// ObjectAnimator drives this by calling the bar's setProgress(int) for each value from 0
		// to 100 over 760 ms.
		ObjectAnimator progressAnim = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
		ObjectAnimator progressAlphaAnim = ObjectAnimator.ofFloat(progressBar, "alpha",
				0.0f, 1.0f);
		lockAlphaAnim.setDuration(760);
		beforeAlphaAnim.setDuration(200);
		progressAnim.setDuration(760);
		progressAlphaAnim.setDuration(760);
		flyDownload.start();
		flyWeb.start();
		flyStar.start();
		flyBookmark.start();
		flyVideo.start();
		flyPic.start();
		lockAlphaAnim.start();
		progressAlphaAnim.start();
		beforeAlphaAnim.start();
		progressAnim.start();
		// Only this animator gets the listener, so the end-of-exit view swap happens when the 760
		// ms progress run ends, whatever the fly durations are. Adding the listener after start
		// still catches the end, because the animation finishes on a later frame.
		progressAnim.addListener(this);
	}

	/**
	 * Returns the default display's width and height in pixels, in that order; callers use index 0
	 * as the width.
	 */
	public int[] getPosition() {
		WindowManager windowMgr = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = windowMgr.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return new int[] { size.x, size.y };
	}

	private AnimatorSet createFlyAnimation(View target, long duration) {
		int top = progressBar.getTop();
		int halfHeight = progressBar.getHeight() / 2;
		int[] screenWidth = getPosition();
		// The destination is half the screen width horizontally and the progress bar's center
		// vertically.
		int[] targetPosition = new int[] { (screenWidth[0] / 2), top + halfHeight };

		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		// Alpha goes 0 to 1 to 0, so each icon appears and then vanishes on arrival.
		ObjectAnimator target_alpha = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f,
				0.0f);
		ObjectAnimator target_rotation = ObjectAnimator.ofFloat(target, "rotation", 0.0f,
				360f);

		// 飘移动画
		float x1 = target.getLeft() + (target.getMeasuredWidth() / 2);
		float y1 = target.getTop() + (target.getMeasuredHeight() / 2);
		float tranLeft = targetPosition[0] - x1;
		float tranTop = targetPosition[1] - y1;

		ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(target,
				"translationX", tranLeft);
		ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(target, "translationY",
				 tranTop);

		target_alpha.setDuration(duration);
		target_rotation.setDuration(duration);
		translationXAnim.setDuration(duration);
		translationYAnim.setDuration(duration);
		target_alpha.setInterpolator(new DecelerateInterpolator());
		target_rotation.setInterpolator(new LinearInterpolator());
		translationXAnim.setInterpolator(new LinearInterpolator());
		translationYAnim.setInterpolator(new LinearInterpolator());
		set.playTogether(target_alpha, target_rotation, translationXAnim, translationYAnim);
		return set;
	}

	@Override
	public void onGlobalLayout() {
		// Starts, then unregisters, so later layout passes (including those caused by the
		// end-of-animation visibility changes) don't restart the animation.
		startAnimation();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {

		// Swaps from the "before" state to the "after" state once the progress bar reaches 100.
		progressBar.setVisibility(View.GONE);
		findViewById(R.id.view_anim_blacklock).setVisibility(View.GONE);

		findViewById(R.id.view_anim_after).setVisibility(View.VISIBLE);
		findViewById(R.id.view_anim_tips).setVisibility(View.VISIBLE);
		whiteLockView.setVisibility(View.VISIBLE);
		whiteLockView.getViewTreeObserver().addOnGlobalLayoutListener(new ExitLayoutListener(this));
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	/**
	 * Package-visible, assigned in onFinishInflate and made visible when the progress animation
	 * ends.
	 */
	ImageView whiteLockView;
}
