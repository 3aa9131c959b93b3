/*
 * Moves a scan view between its resting place and a shrunken, offset position while a transition
 * view slides in or out. showScan and hideScan run 800 ms animations and are ignored while the
 * animating flag is set. ScanEnterListener and ScanExitListener clear that flag when the scan
 * view's animation ends, and they reach the package-private views directly. The first global
 * layout adds the status bar height to the transition view's top margin. updateOffsets turns the
 * starting dp offsets into pixels.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScanView;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScoreOptimizeLayout;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

/***
 * 界面扫描获取分数过渡动画的实现类
 *
 */
public class ScanTransition implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * These views are package-private so the two listener classes can change them at the end of an
	 * animation.
	 */
	View transitionView;
	HomeScanView scanView;
	View contentView;

	private HomeScoreOptimizeLayout optimizeLayout;

	/**
	 * Set when an animation starts and cleared only by the end listeners. While it is set, show
	 * and hide calls are dropped.
	 */
	boolean animating;

	private boolean showing;

	/**
	 * These start out in dp and hold pixels after updateOffsets.
	 */
	private int scanTranslateX = -101;
	private int scanTranslateY = -73;

	public ScanTransition(View contentView, View transitionView,
			HomeScanView scanView, HomeScoreOptimizeLayout optimizeLayout) {
		this.contentView = contentView;
		this.transitionView = transitionView;
		this.scanView = scanView;
		this.optimizeLayout = optimizeLayout;
		this.transitionView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// The cast requires the transition view to sit in a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) transitionView.getLayoutParams();
		params.topMargin += ConnectivityUtils.getStatusBarHeight(AppRuntime.getContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// The listener removes itself after the first layout, so the status bar height is
			// added only once. The method name depends on the API level, because
			// removeOnGlobalLayoutListener exists from Jelly Bean onward.
			transitionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			transitionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	public void updateOffsets() {
		// Each call converts the fields' current values again, so a second call scales them a
		// second time.
		scanTranslateY = ScreenUtils.dpToPx(scanTranslateY);
		int targetOffset = ScreenUtils.dpToPx(scanTranslateX);
		// Example: scanTranslateX of -101 gives a bound of -303. On a screen at least 1080 px
		// wide, a converted offset above -303, such as -250, is replaced by -333. Otherwise the
		// converted value is used.
		if (ScreenUtils.getScreenWidth() >= 1080 && targetOffset > scanTranslateX * 3) {
			// Limit the horizontal offset on screens at least 1080px wide
			scanTranslateX = scanTranslateX * 3 - 30;
		} else {
			scanTranslateX = targetOffset;
		}
	}

	public boolean isShowing() {
		return showing;
	}

	public void hideScan() {
		if (!animating) {
			animating = true;
			showing = false;

			// The content view is hidden at once, while the scan view grows back to its origin at
			// full scale.
			scanView.showResult();
			optimizeLayout.stopOptimize();
			contentView.setVisibility(View.GONE);
			scanView.animate().translationY(0).translationX(0).scaleX(1)
					.scaleY(1).setDuration(800)
					.setListener(new ScanExitListener(this)).start();

			// The exit animation on the transition view runs for the same 800 ms. ScanExitListener
			// then sets the view to GONE when the scan view finishes.
			Animation anim = AnimationUtils.loadAnimation(
					AppRuntime.getContext(),
					R.anim.activity_exit);
			anim.setDuration(800);
			transitionView.startAnimation(anim);
		}
	}

	public void showScan(Animator.AnimatorListener listener) {
		if (!animating) {
			animating = true;
			showing = true;

			// The view is made visible and the optimize list reset before the animations start, so
			// the list is reset before it appears.
			transitionView.setVisibility(View.VISIBLE);
			optimizeLayout.resetOptimizeList();
			Animation anim = AnimationUtils.loadAnimation(
					AppRuntime.getContext(),
					R.anim.activity_enter);
			anim.setDuration(800);
			transitionView.startAnimation(anim);

			// The scan view shrinks to 0.5503 of its size at the stored offsets. ScanEnterListener
			// shows the content and starts scanning when this ends.
			scanView.animate()
					.translationY(scanTranslateY)
					.translationX(scanTranslateX)
					.scaleX(0.5503f)
					.scaleY(0.5503f)
					.setDuration(800).setListener(new ScanEnterListener(this, listener)).start();
		}
	}


}
