/*
 * A frame layout that shakes its header image through a ShakeAnimator and restarts it from the
 * animation-end callback until repeatTimes runs have ended. The child views and the animator are
 * set up only in onFinishInflate, so the layout must hold shuffle_header and shuffle_body, and
 * resetAnimation works only after inflation.
 */
package com.dornelin.appsmob.public_.locker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.animation.ShakeAnimator;

public class ShuffleHeadIcon extends FrameLayout implements Animation.AnimationListener {

    private ImageView headerView;
    private ImageView bodyView;

    private ShakeAnimator animator;

    private int repeatTimes = 2;
    private int animationCount;

    public ShuffleHeadIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerView = (ImageView) findViewById(R.id.shuffle_header);
        bodyView = (ImageView) findViewById(R.id.shuffle_body);

        animator = new ShakeAnimator(headerView, this);
        animator.buildAnimation();
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public void resetAnimation() {
        // Zeroing the count gives a following start the full repeatTimes runs again.
        animator.reset();
        animationCount = 0;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The count includes the run that just ended. With repeatTimes 2, the first end gives 1 <
        // 2 and a restart, and the second end gives 2, so it stops after two runs; 1 or less
        // allows one run.
        animationCount++;
        if (animationCount < repeatTimes) {
            animator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
