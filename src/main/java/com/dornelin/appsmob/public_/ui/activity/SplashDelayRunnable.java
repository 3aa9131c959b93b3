package com.dornelin.appsmob.public_.ui.activity;

import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;

/**
 * Posted on the worker thread to enter the main page once the 500 ms splash minimum has passed.
 */
class SplashDelayRunnable implements Runnable {

    final SplashScanCallback checkCallback;
        SplashDelayRunnable(SplashScanCallback checkCallback) {
            this.checkCallback = checkCallback;
        }

        @Override
        public void run() {
            LockerServiceLauncher.CoreServiceActions.enterMainPageAndLock();
        }
    }
