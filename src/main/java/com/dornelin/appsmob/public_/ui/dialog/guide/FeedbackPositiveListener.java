/*
 * Click handler for the feedback dialog's positive button: reads the dialog's current callback at
 * click time and calls onPositive if one is set.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

import android.view.View;

class FeedbackPositiveListener implements View.OnClickListener{

    final FeedbackGuideDialog dialog;

    FeedbackPositiveListener(FeedbackGuideDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener!=null){
            dialog.listener.onPositive();
        }
    }

}
