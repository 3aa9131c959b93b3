package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the rating-flow dialogs. Closing the dialog without a button (back press or a touch
 * outside cancels it) is reported through notifyDismissed; the buttons report on their own.
 */
public abstract class BaseGuideDialog extends Dialog {

    public BaseGuideDialog(Context context) {
        super(context);
    }

    protected abstract void notifyDismissed();

    @Override
    public void cancel() {
        super.cancel();
        notifyDismissed();
    }
}
