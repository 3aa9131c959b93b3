package com.dornelin.appsmob.public_.locker.ui.activity;

import com.dornelin.appsmob.public_.boost.BoostDataManager;

/**
 * Posted from LockerScreenActivity.onResume to the UI thread. It refreshes boost data only when
 * that data is empty.
 */
class CleanBoostTask implements Runnable {

    final LockerScreenActivity activity;

    CleanBoostTask(LockerScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BoostDataManager.getInstance().refreshIfEmpty();
    }
}
