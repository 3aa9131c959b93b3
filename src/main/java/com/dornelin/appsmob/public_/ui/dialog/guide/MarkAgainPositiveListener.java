/*
 * Click handler for the mark-again dialog's positive button: reads the dialog's current callback
 * at click time and calls onPositive if one is set.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.view.View;

class MarkAgainPositiveListener implements View.OnClickListener{

    final MarkAgainGuideDialog dialog;

    MarkAgainPositiveListener(MarkAgainGuideDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener!=null){
            dialog.listener.onPositive();
        }
    }

}
