/*
 * Receives unlock events: an attempt with the entered password and a boolean flag, then success,
 * failure and reset.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.manager;

public interface UnlockListener {

    void onAttempt(String password, boolean visible);

    void onSuccess();

    void onFailure();

    void onReset();
}
