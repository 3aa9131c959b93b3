/*
 * Handles the positive button of the daily-privacy close dialog. It stores false under the
 * daily-privacy setting key, then starts hiding the overlay without relaunching the splash screen.
 */
package com.dornelin.appsmob.public_.helper.daily;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.config.Settings2;

class DailyCloseConfirmListener implements DialogInterface.OnClickListener
{
    final DailyPrivacyWindow window;

    DailyCloseConfirmListener(DailyPrivacyWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The setting is saved before the slide-out starts, so it is already written when
        // onOverlayHidden stops the service.
        Settings2.save("settings_is_open_daily_privacy", false);
        this.window.setHiding(false);
    }
}
