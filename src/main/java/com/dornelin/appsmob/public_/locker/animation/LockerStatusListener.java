/*
 * Receives the status load task result on its onCancel path and stores it in LockerStateManager
 * only when it has a value. Otherwise the status is cleared to null, so an old status never
 * outlives an empty result.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class LockerStatusListener extends AsyncCallbackAdapter {
    private LockerStateManager lockerStateManager;

    LockerStatusListener(LockerStateManager lockerStateManager) {
        this.lockerStateManager = lockerStateManager;
    }

    @Override
    public void onCancel(final Object o) {
        setLockerStatus((SecureQuestion)o);
    }

    public void setLockerStatus(SecureQuestion secureQuestion) {
        if (secureQuestion.hasValue()) {
            this.lockerStateManager.lockerStatus = secureQuestion;
        }else{
            this.lockerStateManager.lockerStatus = null;
        }
    }
}
