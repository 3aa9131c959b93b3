/*
 * Click handler for the middle cell of a three-cell row; it selects the row's start index plus
 * one, so index 1 in the first row.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home.activity;

import android.view.View;

class TripleSecondRowClickListener implements android.view.View.OnClickListener {
    final LauncherSelectActivity activity;
    final int index;


    TripleSecondRowClickListener(LauncherSelectActivity launcherselectactivity, int i) {
        activity = launcherselectactivity;
        index = i;
    }


    @Override
    public void onClick(View view) {
        activity.selectLauncher(index + 1);
    }
}
