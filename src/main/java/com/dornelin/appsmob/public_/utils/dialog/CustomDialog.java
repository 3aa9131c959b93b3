package com.dornelin.appsmob.public_.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title, a message and up to two buttons; any Context works, so a service can show it in a
 * window type it sets itself.
 */
public class CustomDialog extends AlertDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int titleId;
        private int messageId;
        private int positiveId;
        private int negativeId;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveId = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeId = textId;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            if (titleId != 0) {
                dialog.setTitle(titleId);
            }
            if (messageId != 0) {
                dialog.setMessage(context.getText(messageId));
            }
            if (positiveId != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getText(positiveId), positiveListener);
            }
            if (negativeId != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeId), negativeListener);
            }
            return dialog;
        }
    }
}
