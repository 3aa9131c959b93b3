/*
 * A runnable that calls the ToastWindow's dismiss listener with a null dialog; hide posts it to
 * the UI thread only when a listener is set.
 */
package com.dornelin.appsmob.public_.locker.ui.widget;

class DismissToastTask implements Runnable {

    final ToastWindow toast;

    DismissToastTask(ToastWindow toastWindow) {
        toast = toastWindow;
    }

    public void run() {
        toast.dismissListener.onDismiss(null);
    }
}
