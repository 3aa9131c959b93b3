/*
 * Click handler for the mark dialog's negative button: reads the dialog's current callback at
 * click time and calls onNegative if one is set.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.view.View;

class MarkNegativeListener implements View.OnClickListener{

    final MarkGuideDialog dialog;

    MarkNegativeListener(MarkGuideDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener!=null){
            dialog.listener.onNegative();
        }
    }

}
