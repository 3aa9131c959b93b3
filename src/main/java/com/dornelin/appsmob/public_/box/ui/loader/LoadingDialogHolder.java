package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.locker.ui.widget.ToastWindow;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;

/**
 * Holds the dialog shown by {@link #show(int)} until it is dismissed.
 */
public class LoadingDialogHolder {
    private ToastWindow dialog;

    /**
     * Show the dialog.
     * @param msgResId the message passed to the dialog
     */
    public void show(int msgResId) {
        // A second call before dismiss overwrites the reference, so only the most recent dialog
        // can be hidden through this holder.
        dialog = ToastDialogs.showToast(true, msgResId, -1, null);
    }

    /**
     * Hide the dialog.
     * @return true if a dialog was shown and has been hidden
     */
    public boolean dismiss() {
        if (dialog != null) {
            dialog.hide();
            // Clearing the reference makes a repeated dismiss return false instead of hiding
            // again.
            dialog = null;
            return true;
        }
        return false;
    }
}
