/*
 * OK button of SplashActivity's permission-denied dialog. After more than 5 denials it finishes
 * the splash; otherwise it requests permissions again with false, unlike the true that onCreate
 * passes. In both cases it logs the denial count under ok.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class SplashPermissionOkListener implements DialogInterface.OnClickListener {
        final SplashActivity splashActivity;
        SplashPermissionOkListener(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (splashActivity.permissionDenials > 5) {
                splashActivity.finish();
            } else {
                splashActivity.permissionHelper.requestPermissions(false);
            }
            Analytics.logEvent2(new Analytics.EventBuilder("premission").putParam("ok", splashActivity.permissionDenials));
        }
    }
