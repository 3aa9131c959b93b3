/*
 * A delayed task posted by InstallPermissionWindow.onUnlocked. After 500 ms it dismisses the top
 * install card, but only if no fade-out is running at that moment.
 */
package com.dornelin.appsmob.public_.helper.install;

class AutoDismissTask implements Runnable {
    final InstallPermissionWindow owner;

    AutoDismissTask(InstallPermissionWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 判断窗口是否可以被移除
        if (this.owner.dismissable) {
            this.owner.dismissTop();
        }
    }
}
