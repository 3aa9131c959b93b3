/*
 * Receiver that finishes the SplashActivity it holds on any intent it gets; SplashActivity
 * registers it for action_enter_main_activity, which startHomeActivity sends.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SplashFinishReceiver extends BroadcastReceiver {

        final SplashActivity splashActivity;

        SplashFinishReceiver(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            splashActivity.finish();
        }
    }
