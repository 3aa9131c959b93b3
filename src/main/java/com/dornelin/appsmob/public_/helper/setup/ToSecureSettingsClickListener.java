/*
 * Handles a dialog button by opening the security question screen through
 * SecureSettingsActivity.launchProtectSwitch with true, then finishing the given activity so it is
 * removed from the back stack.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.app.Activity;
import android.content.DialogInterface;

import com.dornelin.appsmob.public_.ui.activity.SecureSettingsActivity;

class ToSecureSettingsClickListener implements DialogInterface.OnClickListener {
    final PwdSetupFragment owner;
    final Activity activity;
    ToSecureSettingsClickListener(PwdSetupFragment setupFragment, Activity activity) {
        this.owner = setupFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SecureSettingsActivity.launchProtectSwitch(activity, true);
        activity.finish();
    }
}
