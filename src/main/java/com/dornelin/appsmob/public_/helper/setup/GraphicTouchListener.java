/*
 * Watches touches on the gesture pad to swap the prompt text. A press shows the gesture-start
 * hint. A release or cancel restores the earlier prompt, or, when the recorded gesture text is
 * shorter than four characters, shows the too-short hint and shakes the prompt.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.view.MotionEvent;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.animation.ViewFadeUtils;

class GraphicTouchListener implements View.OnTouchListener {
    final PwdSetupFragment owner;
    /**
     * Prompt text captured on ACTION_DOWN; RestoreHintListener writes it back once the shake ends.
     */
    String savedHint;

    GraphicTouchListener(PwdSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                savedHint = owner.promptText.getText().toString();
                owner.promptText.setText(R.string.gesture_start_hint);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int length = owner.graphicPanel.getLockerGraphicPassword().getPasswordManager().getText().length();
                // Example: a recorded text of length 3 gives the hint and the shake, while a
                // length of 4 or more restores savedHint at once.
                if (length < 4) {
                    owner.promptText.setText(R.string.first_set_graphic_pwd_hint);
                    ViewFadeUtils.shake(owner.promptText, new RestoreHintListener(this));
                } else {
                    owner.promptText.setText(savedHint);
                }
                break;

            default:
                break;
        }
        // Returning false leaves the event to the gesture view's own handling, so drawing still
        // works under this listener.
        return false;
    }
}
