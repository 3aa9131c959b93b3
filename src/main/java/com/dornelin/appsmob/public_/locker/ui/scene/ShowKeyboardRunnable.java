/*
 * Toggles the soft keyboard after the name dialog opens. AddSceneFragment posts this with a 200 ms
 * delay.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dornelin.appsmob.public_.utils.AppRuntime;

final class ShowKeyboardRunnable implements Runnable {
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) AppRuntime.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the application context, so it does not depend on any particular activity being
        // alive.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
