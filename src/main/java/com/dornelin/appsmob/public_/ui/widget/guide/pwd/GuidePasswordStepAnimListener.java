/*
 * When the tips shake ends, this returns GuidePasswordView to its first step in the current mode
 * and resets the panel.
 */
package com.dornelin.appsmob.public_.ui.widget.guide.pwd;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

/**
 * 密码输入提示文案已完成消失动画回调
 * */
class GuidePasswordStepAnimListener extends AnimationEndAdapter {

	final GuidePasswordView view;

	GuidePasswordStepAnimListener(GuidePasswordView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.view.setupStep(true, this.view.graphicMode);
	}

}
