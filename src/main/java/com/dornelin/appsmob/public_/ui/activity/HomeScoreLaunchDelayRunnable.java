/*
 * Runnable posted by HomeScoreLaunchRunnable that calls showAll on the home activity's homeScroll,
 * which it reaches through that launcher's homeActivity field.
 */
package com.dornelin.appsmob.public_.ui.activity;

class HomeScoreLaunchDelayRunnable implements Runnable {

        final HomeScoreLaunchRunnable launcher;
        HomeScoreLaunchDelayRunnable(HomeScoreLaunchRunnable launcher) {
            this.launcher = launcher;
        }

        @Override
        public void run() {
            launcher.homeActivity.homeScroll.showAll();
        }
    }
