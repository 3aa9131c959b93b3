/*
 * Receives the result of the name load task on its onCancel path and stores the String payload
 * directly in LockerStateManager's currentPackage field, which getCurrentPackage then returns.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class CurrentPackageListener extends AsyncCallbackAdapter {

    private LockerStateManager lockerStateManager;

    CurrentPackageListener(LockerStateManager lockerStateManager) {
        this.lockerStateManager = lockerStateManager;
    }

    @Override
    public void onCancel(final Object o) {
        setCurrentPackage((String)o);
    }

    public void setCurrentPackage(String str) {
        this.lockerStateManager.currentPackage = str;
    }
}
