/*
 * Passes the results of a PermissionCheckTask on to the UpgradeTask that started it. It casts the
 * untyped parcel to InstallRequest, or the error to Integer, and calls the task's matching
 * onSuccess2, onCancel2 or onFailure2 so the task's own listeners receive the result.
 */
package com.dornelin.appsmob.public_.helper.install.upgrade;

import com.dornelin.appsmob.public_.helper.install.upgrade.model.InstallRequest;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

class UpgradeCallback implements AsyncCallback {

    final UpgradeTask task;

    UpgradeCallback(UpgradeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object parcel) {
        // A parcel that is not an InstallRequest throws ClassCastException here.
        notifySuccess((InstallRequest) parcel);
    }

    @Override
    public void onCancel(Object parcel) {
        notifyCancel((InstallRequest) parcel);
    }

    @Override
    public void onFailure(Object errorCode) {
        notifyFailure((Integer) errorCode);
    }

    public void notifyFailure(Integer code) {
        task.onFailure2(code);
        Logger.log("升级应用权限验证失败：" + task.packageName);
    }

    public void notifySuccess(InstallRequest request) {
        task.onSuccess2(request);
        Logger.log("升级应用权限验证通过：" + task.packageName);
    }

    public void notifyCancel(InstallRequest request) {
        // This is the path PermissionCheckTask uses for its result; unlike the other two methods,
        // it logs nothing.
        task.onCancel2(request);
    }
}
