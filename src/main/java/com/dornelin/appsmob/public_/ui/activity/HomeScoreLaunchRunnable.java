package com.dornelin.appsmob.public_.ui.activity;

import android.content.Intent;

import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScanLayout;
import com.dornelin.appsmob.public_.utils.AppRuntime;

/**
 * Marks the score as changed and records the scan time before opening HomeScoreActivity. The home
 * scroll is reset 200 ms later on the UI thread.
 */
class HomeScoreLaunchRunnable implements Runnable {

        final HomeActivity homeActivity;
        HomeScoreLaunchRunnable(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        @Override
        public void run() {
            ScoreManager.getInstance().changed = true;
            HomeScanLayout.saveLastScanTime();
            homeActivity.startActivity(new Intent(homeActivity, HomeScoreActivity.class));
            AppRuntime.postToUiDelayed(new HomeScoreLaunchDelayRunnable(this), 200L);
        }
    }
