/*
 * Positive-button listener for SettingsActivity's close-protection confirmation. It calls
 * AdvancedProtectionHelper.deactivateAdmin, unchecks protectItem at once instead of waiting for
 * onResume, and logs advanced_protection_status as false.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.helper.AdvancedProtectionHelper;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class SettingsProtectionClickListener implements DialogInterface.OnClickListener {
        final SettingsActivity settingsActivity;
        SettingsProtectionClickListener(SettingsActivity settingsActivity) {
            this.settingsActivity = settingsActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AdvancedProtectionHelper.deactivateAdmin(settingsActivity);
            settingsActivity.protectItem.setChecked(false);
            Analytics.logEvent2(new Analytics.EventBuilder("settings_page").putParam("advanced_protection_status", false));
        }
    }
