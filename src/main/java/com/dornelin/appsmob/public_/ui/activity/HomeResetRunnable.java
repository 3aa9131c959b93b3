/*
 * Runnable that sets the exitPending flag of the HomeActivity it holds back to false whenever it
 * runs.
 */
package com.dornelin.appsmob.public_.ui.activity;

class HomeResetRunnable implements Runnable {

        final HomeActivity homeActivity;
        HomeResetRunnable(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        @Override
        public void run() {
            homeActivity.exitPending = false;
        }
    }
