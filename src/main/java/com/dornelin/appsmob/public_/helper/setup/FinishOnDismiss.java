/*
 * Finishes the SecureQuestionFragment's host activity when the dialog closes, ending the screen
 * after a question reset succeeds.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.content.DialogInterface;

class FinishOnDismiss implements DialogInterface.OnDismissListener {
    final SecureQuestionFragment host;
    FinishOnDismiss(SecureQuestionFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.host.finish();
    }
}
