/*
 * Scan listener for SplashActivity that ignores score clicks. It acts in onScoreAction only once
 * scanTask reports finished, and it keeps the splash up for at least 500 ms from startTime.
 */
package com.dornelin.appsmob.public_.ui.activity;

import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.utils.AppRuntime;

class SplashScanCallback implements ScoreListener {

        final SplashActivity splashActivity;

        SplashScanCallback(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onScoreClick(ScoreInfo info) {
        }

        @Override
        public void onScoreAction(ScoreInfo info) {
            // 扫描完成。
            if (splashActivity.scanTask.isFinished()) {
                // For example, 180 ms after startTime tExist is 320, so main-page entry is posted
                // to the worker thread 320 ms later. At 500 ms or more it runs at once on the
                // calling thread.
                long tExist = 500L - (System.currentTimeMillis() - splashActivity.startTime);
                if (tExist > 0L) {
                    AppRuntime.postToWorkerDelayed(new SplashDelayRunnable(this), tExist);
                } else {
                    LockerServiceLauncher.CoreServiceActions.enterMainPageAndLock();
                }
            }
        }
    }
