/*
 * Forwards clicks on the toolbar's navigation icon to the activity's back handling, so the icon
 * behaves like the system back button.
 */
package com.dornelin.appsmob.public_.boost.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final BoostActivity activity;

    BackClickListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
