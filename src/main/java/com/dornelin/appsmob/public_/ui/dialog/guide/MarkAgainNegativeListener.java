/*
 * Click handler for the mark-again dialog's negative button: reads the dialog's current callback
 * at click time and calls onNegative if one is set.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.view.View;

class MarkAgainNegativeListener implements View.OnClickListener{

    final MarkAgainGuideDialog dialog;

    MarkAgainNegativeListener(MarkAgainGuideDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener!=null){
            dialog.listener.onNegative();
        }
    }

}
