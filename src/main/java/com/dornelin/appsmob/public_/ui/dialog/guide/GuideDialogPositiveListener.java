/*
 * Click handler for the guide dialog's positive button: reads the dialog's current callback at
 * click time and calls onPositive if one is set.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.view.View;

class GuideDialogPositiveListener implements View.OnClickListener{

    final GuideDialog dialog;

    GuideDialogPositiveListener(GuideDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener!=null){
            dialog.listener.onPositive();
        }
    }

}
