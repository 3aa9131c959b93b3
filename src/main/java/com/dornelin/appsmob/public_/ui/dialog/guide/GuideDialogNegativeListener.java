/*
 * Click handler for the guide dialog's negative button: reads the dialog's current callback at
 * click time and calls onNegative if one is set.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.view.View;

class GuideDialogNegativeListener implements View.OnClickListener{

    final GuideDialog dialog;

    GuideDialogNegativeListener(GuideDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener!=null){
            dialog.listener.onNegative();
        }
    }

}
