/*
 * Lets password code ask its host to verify a password, to show a message string and to reset.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.manager;

/**
 * 密码回调
 */
public interface PasswordCallback {

    void showMessage(String message);

    boolean verify(String password);

    void reset();
}
