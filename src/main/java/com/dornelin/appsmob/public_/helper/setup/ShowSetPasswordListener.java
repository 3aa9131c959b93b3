/*
 * Runs when PwdSetupFragment's title slide ends and moves the screen to the confirm step. Both
 * modes get the same title and input-again prompt, and the type toggle becomes invisible.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.animation.Animator;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class ShowSetPasswordListener extends AnimationEndAdapter {
    final PwdSetupFragment owner;
    ShowSetPasswordListener(PwdSetupFragment setupFragment) {
        this.owner = setupFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.resetToggle.isChecked()) {
            owner.titleText.setText(R.string.make_passwd);
            owner.promptText.setText(R.string.input_again);
        } else {
            // Only the keypad is reset here; the gesture pad is left as it is.
            owner.numberPanel.reset2();
            owner.titleText.setText(R.string.make_passwd);
            owner.promptText.setText(R.string.input_again);
        }
        owner.resetToggle.setVisibility(View.INVISIBLE);
    }
}
