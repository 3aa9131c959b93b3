/*
 * Toggles the soft keyboard through the host activity's input method service: it opens a hidden
 * keyboard, and closes a shown one only if that keyboard was opened implicitly.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final SecureQuestionFragment host;
    ShowKeyboardTask(SecureQuestionFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        ((InputMethodManager)host.host.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
