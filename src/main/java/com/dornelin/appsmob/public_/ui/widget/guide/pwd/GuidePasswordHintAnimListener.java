/*
 * When the tips shake animation ends, this puts back the tip text that GuidePasswordView saved at
 * the start of the gesture.
 */
package com.dornelin.appsmob.public_.ui.widget.guide.pwd;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

/**
 * 密码输入提示文案消失动画回调
 */
class GuidePasswordHintAnimListener extends AnimationEndAdapter {

    final GuidePasswordView view;

    GuidePasswordHintAnimListener(GuidePasswordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.tipsView.setText(this.view.savedTip);
    }

}
