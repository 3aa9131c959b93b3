/*
 * Callback pair the fake panels in this package fire: onSuccess after a hidden unlock gesture,
 * onRetry after the error dialog's confirm.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.fake;

public interface FakeStatusListener {

    void onSuccess();

    void onRetry();
}
