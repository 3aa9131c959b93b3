/*
 * A runnable that calls hide on its ToastWindow; run posts it to the worker thread with a delay of
 * the toast duration.
 */
package com.dornelin.appsmob.public_.locker.ui.widget;

class HideToastTask implements Runnable {

    final ToastWindow toast;

    HideToastTask(ToastWindow toastWindow) {
        toast = toastWindow;
    }

    @Override
    public void run() {
        toast.hide();
    }
}
