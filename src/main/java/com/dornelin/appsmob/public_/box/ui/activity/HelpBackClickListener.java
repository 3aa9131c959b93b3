/*
 * Click listener that forwards any click on its view to the help activity's back handling, as if
 * Back were pressed.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {
    final ImageHideHelpActivity activity;

    HelpBackClickListener(ImageHideHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
