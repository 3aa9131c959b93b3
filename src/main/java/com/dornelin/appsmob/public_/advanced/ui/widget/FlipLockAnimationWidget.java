/*
 * Plays the flip-lock demo as a chain of callbacks. start2 fades in the direction arrow, then
 * helper listeners wait, fade the arrow out and call startFlip, which turns handUp to −90°.
 * HandUpAnimationListener then turns handDown from 90° back to 0°, and
 * ScreenAnimationStartListener shrinks the screen child. The helper classes read the
 * package-private fields here, so the layout must contain every id looked up in bindViews.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;

public class FlipLockAnimationWidget extends RelativeLayout {
	private ImageView handUp;
	ImageView direction;
	ImageView handDown;
	/**
	 * Milliseconds for each of the two flip halves; HandUpAnimationListener reads it too.
	 */
	int duration = 600;
	private AnimationDoneCallback animationDone;

	public FlipLockAnimationWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		handUp = (ImageView) findViewById(R.id.flip_lock_hand_up);
		direction = (ImageView) findViewById(R.id.flip_lock_direction);
		handDown = (ImageView) findViewById(R.id.flip_lock_hand_down);
		// Starting state for the sequence: handDown is hidden and the arrow stays fully
		// transparent until fadeInDirection runs.
		handDown.setVisibility(View.INVISIBLE);
		direction.setAlpha(0f);

		screenAnimation = (FlipLockScreenAnimation) findViewById(R.id.screen_animation_layout);

	}

	public interface AnimationDoneCallback {

	}

	public void start2(long delay) {
		fadeInDirection();

	}

	private void fadeInDirection() {
		direction.animate().alpha(1f).setDuration(300)
				.setListener(new FlipLockFadeInListener(this)).start();
	}

	final void startFlip() {
		final FlipAnimation animation = new FlipAnimation();
		animation.setDuration(duration);
		animation.setRange(0, -90);
		handUp.startAnimation(animation);
		animation.setAnimationListener(flipListener);
	}

	/**
	 * Created once with the widget and reused by every startFlip call.
	 */
	private Animation.AnimationListener flipListener = new HandUpAnimationListener(this);

	FlipLockScreenAnimation screenAnimation;

	public void setAnimationDone(AnimationDoneCallback animationDone) {
		this.animationDone = animationDone;
	}

	Animation.AnimationListener screenListener = new ScreenAnimationStartListener(
			this);
}
