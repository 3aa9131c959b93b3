/*
 * Dialog click listener for SettingAdvancedActivity that ignores which button was pressed. It
 * turns the home guide off through HomeGuideActivity.disableSelf and unchecks the activity's
 * homeGuideItem so the switch matches.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;

class SettingAdvancedClickListener implements DialogInterface.OnClickListener {
        final SettingAdvancedActivity advancedActivity;
        SettingAdvancedClickListener(SettingAdvancedActivity settingAdvancedActivity) {
            this.advancedActivity = settingAdvancedActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            HomeGuideActivity.disableSelf(advancedActivity);
            advancedActivity.homeGuideItem.setChecked(false);
        }

    }
