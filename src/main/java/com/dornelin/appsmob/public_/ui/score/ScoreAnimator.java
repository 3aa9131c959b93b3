/*
 * Cross-fades a score panel from one step to the next. outgoingView plays the out animator and
 * incomingView the in animator, while the header is resized over 500 ms to the incoming view's
 * measured height. animateIn and showDone run the same sequence. showDone first changes the done
 * text into the centred score_done message and hides the head view. When the in animation ends, a
 * listener sets outgoingView to GONE, so that field is package-visible.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.animation.ExpandAnimation;
import com.dornelin.appsmob.public_.utils.animation.ResizeAnimation;

public class ScoreAnimator {

    private View headerView;
    FrameLayout outgoingView;
    private FrameLayout incomingView;
    private FrameLayout footerView;

    public ScoreAnimator(View header, FrameLayout outgoing, FrameLayout incoming, FrameLayout footer) {
        headerView = header;
        outgoingView = outgoing;
        incomingView = incoming;
        footerView = footer;
    }

    public void animateIn() {
        // Made visible first so the in animator works on a shown view.
        incomingView.setVisibility(View.VISIBLE);

        AnimatorSet outSet = (AnimatorSet) AnimatorInflater.loadAnimator(AppRuntime.getContext(), R.anim.out_animation);
        AnimatorSet inSet = (AnimatorSet) AnimatorInflater.loadAnimator(AppRuntime.getContext(), R.anim.in_animation);
        outSet.setTarget(outgoingView);
        inSet.setTarget(incomingView);

        outSet.start();
        inSet.start();

        // Resizes from the header's current measured height to the incoming view's; for example,
        // 120 px grows to 200 px over half a second.
        animateHeight(headerView, ExpandAnimation.measureHeight(incomingView));
        inSet.setInterpolator(new LinearInterpolator());
        // The hide listener is attached after start and still receives the end of the running set.
        inSet.addListener(new FirstStepHideListener(this));
    }

    public void showDone(TextView doneView, TextView headView) {
        incomingView.setVisibility(View.VISIBLE);
        doneView.setText(R.string.score_done);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)doneView.getLayoutParams();
        // Centres the done text vertically in its RelativeLayout parent by editing the existing
        // params object.
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        headView.setVisibility(View.GONE);

        AnimatorSet outSet = (AnimatorSet) AnimatorInflater.loadAnimator(AppRuntime.getContext(), R.anim.out_animation);
        AnimatorSet inSet = (AnimatorSet) AnimatorInflater.loadAnimator(AppRuntime.getContext(), R.anim.in_animation);
        outSet.setTarget(outgoingView);
        inSet.setTarget(incomingView);

        outSet.start();
        inSet.start();

        animateHeight(headerView, ExpandAnimation.measureHeight(incomingView));
        inSet.setInterpolator(new LinearInterpolator());
        inSet.addListener(new SecondStepHideListener(this));
    }

    private void animateHeight(View view, int height) {
        // Starts from view.getMeasuredHeight(), so the header must already have been measured.
        ResizeAnimation animation = new ResizeAnimation(view, view.getMeasuredHeight(), height);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

}
