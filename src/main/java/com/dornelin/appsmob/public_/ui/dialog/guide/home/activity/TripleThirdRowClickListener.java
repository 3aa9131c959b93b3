/*
 * Click handler for the last cell of a three-cell row; it selects the row's start index plus two,
 * e.g. index 5 for the row starting at 3.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home.activity;

import android.view.View;

class TripleThirdRowClickListener implements android.view.View.OnClickListener {
    final LauncherSelectActivity activity;
    final int index;


    TripleThirdRowClickListener(LauncherSelectActivity launcherselectactivity, int i) {
        activity = launcherselectactivity;
        index = i;
    }


    @Override
    public void onClick(View view) {
        activity.selectLauncher(index + 2);
    }
}
