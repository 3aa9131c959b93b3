/*
 * Click handler for the first cell of a three-cell row; it passes the row's start index unchanged
 * to the picker's selectLauncher.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home.activity;

import android.view.View;

class TripleFirstRowClickListener implements android.view.View.OnClickListener {
    final LauncherSelectActivity activity;
    final int index;


    TripleFirstRowClickListener(LauncherSelectActivity launcherselectactivity, int i) {
        activity = launcherselectactivity;
        index = i;
    }


    @Override
    public void onClick(View view) {
        activity.selectLauncher(index);
    }
}
