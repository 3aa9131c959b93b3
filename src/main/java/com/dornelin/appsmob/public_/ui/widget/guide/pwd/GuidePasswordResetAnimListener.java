/*
 * When the step title slide animation ends, this switches GuidePasswordView to its second step and
 * keeps the current gesture or number mode.
 */
package com.dornelin.appsmob.public_.ui.widget.guide.pwd;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

/**
 * 输入密码步骤变化动画回调
 */
class GuidePasswordResetAnimListener extends AnimationEndAdapter {

    final GuidePasswordView view;

    GuidePasswordResetAnimListener(GuidePasswordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setupStep(false, this.view.graphicMode);
    }

}
