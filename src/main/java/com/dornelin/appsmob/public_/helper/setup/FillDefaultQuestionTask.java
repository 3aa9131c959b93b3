/*
 * Fills the host's question field with its first preset question; bindToolbar and bindViews must
 * have run first.
 */
package com.dornelin.appsmob.public_.helper.setup;

class FillDefaultQuestionTask implements Runnable {
    final SecureQuestionFragment host;
    FillDefaultQuestionTask(SecureQuestionFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        host.questionEdit.setText(host.questionOptions[0]);
    }
}
