/*
 * After the shake started by GraphicTouchListener ends, puts back the prompt text that listener
 * saved on ACTION_DOWN.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.animation.Animator;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class RestoreHintListener extends AnimationEndAdapter {
    final GraphicTouchListener owner;
    RestoreHintListener(GraphicTouchListener fragment) {
        this.owner = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.owner.promptText.setText(owner.savedHint);
    }
}
