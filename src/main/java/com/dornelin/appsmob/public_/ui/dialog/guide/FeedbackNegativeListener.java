/*
 * Click handler for the feedback dialog's negative button: reads the dialog's current callback at
 * click time and calls onNegative if one is set.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.view.View;

class FeedbackNegativeListener implements View.OnClickListener{

    final FeedbackGuideDialog dialog;

    FeedbackNegativeListener(FeedbackGuideDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener!=null){
            dialog.listener.onNegative();
        }
    }

}
