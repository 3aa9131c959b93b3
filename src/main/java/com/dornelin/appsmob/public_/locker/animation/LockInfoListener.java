/*
 * Receives the lock-info load task result on its onCancel path, casts it to PasswordBean and
 * stores it in LockerStateManager's lockInfo field, where getLockInfo reads it.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class LockInfoListener extends AsyncCallbackAdapter {

    private LockerStateManager lockerStateManager;

    LockInfoListener(LockerStateManager lockerStateManager) {
        this.lockerStateManager = lockerStateManager;
    }

    @Override
    public void onCancel(final Object o) {
        setLockInfo((PasswordBean)o);
    }

    public void setLockInfo(PasswordBean passwordBean) {
        this.lockerStateManager.lockInfo = passwordBean;
    }
}
