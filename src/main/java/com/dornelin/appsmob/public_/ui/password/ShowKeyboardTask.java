package com.dornelin.appsmob.public_.ui.password;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs on the worker thread after a delay. getActivity() is dereferenced directly, so the fragment
 * must be attached.
 */
class ShowKeyboardTask implements Runnable {

    final PasswordTipFragment fragment;

    ShowKeyboardTask(PasswordTipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
