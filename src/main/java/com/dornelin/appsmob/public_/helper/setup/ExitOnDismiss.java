/*
 * Closes the given activity whenever the dialog it listens to is dismissed, by its button or
 * otherwise. The owning fragment is stored but never read.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.app.Activity;
import android.content.DialogInterface;

class ExitOnDismiss implements DialogInterface.OnDismissListener {
    final PwdSetupFragment owner;
    final Activity activity;
    ExitOnDismiss(PwdSetupFragment setupFragment, Activity activity) {
        this.owner = setupFragment;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
