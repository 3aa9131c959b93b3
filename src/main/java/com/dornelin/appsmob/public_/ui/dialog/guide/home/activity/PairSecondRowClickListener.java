/*
 * Click handler for the second cell of a two-cell row; it selects the row's start index plus one,
 * e.g. index 4 for the row starting at 3.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home.activity;

import android.view.View;

class PairSecondRowClickListener implements android.view.View.OnClickListener {
    final LauncherSelectActivity activity;
    final int index;


    PairSecondRowClickListener(LauncherSelectActivity launcherselectactivity, int i) {
        activity = launcherselectactivity;
        index = i;
    }


    @Override
    public void onClick(View view) {
        activity.selectLauncher(index + 1);
    }
}
