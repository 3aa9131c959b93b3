/*
 * Receives the outcome of the password save started in PwdSetupFragment.submitPassword and routes
 * each callback to a handler.
 */
package com.dornelin.appsmob.public_.helper.setup;

import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.ui.activity.SplashActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

class LockerResultCallback implements AsyncCallback {
    final PwdSetupFragment owner;
    LockerResultCallback(PwdSetupFragment setupFragment) {
        this.owner = setupFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Only a success has an effect: it passes the saved bean to handleComplete.
        handleComplete((PasswordBean)result);
    }

    @Override
    public void onFailure(Object result) {
        handleFailure((PasswordBean) result);
    }

    @Override
    public void onCancel(Object result) {
        // onCancel goes to handleSuccess, which is empty like handleFailure, so a cancel or a
        // failure changes nothing here.
        handleSuccess((PasswordBean)result);
    }

    public void handleSuccess(PasswordBean password) {

    }

    public void handleFailure(PasswordBean password) {

    }

    /**
     * A saved password becomes the pending locker, which bindViews reads first in reset mode.
     */
    public void handleComplete(PasswordBean password) {
        SplashActivity.setPendingLocker(password);
    }
}
