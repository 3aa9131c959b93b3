/*
 * Handles a dialog button by opening HomeActivity and then finishing the given activity.
 * PwdSetupFragment uses it for the quit choice of the security question offer, and the owner field
 * is never read.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.app.Activity;
import android.content.DialogInterface;

import com.dornelin.appsmob.public_.ui.activity.HomeActivity;

class ToHomeClickListener implements DialogInterface.OnClickListener {
    final PwdSetupFragment owner;
    final Activity activity;
    ToHomeClickListener(PwdSetupFragment setupFragment, Activity activity) {
        this.owner = setupFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeActivity.start(activity);
        activity.finish();
    }
}
