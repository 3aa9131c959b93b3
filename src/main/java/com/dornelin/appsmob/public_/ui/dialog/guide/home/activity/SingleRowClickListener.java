/*
 * Click handler for a lone cell in the last row; it selects the stored start index itself, e.g. 6
 * when seven launchers are listed.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home.activity;

import android.view.View;

class SingleRowClickListener implements android.view.View.OnClickListener {
    final LauncherSelectActivity activity;
    final int index;


    SingleRowClickListener(LauncherSelectActivity launcherselectactivity, int i) {
        activity = launcherselectactivity;
        index = i;
    }


    @Override
    public void onClick(View view) {
        activity.selectLauncher(index);
    }
}
