/*
 * Holds the locker's cached lock info, current package and status, each filled by a load task's
 * listener when that task reports back. The tasks and listeners are wired once in the private
 * constructor, and refresh restarts all three. Until a task reports, its field keeps its previous
 * value, which is null at first.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.data.bean.PwdTipsBean;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.task.LockerItemTask;
import com.dornelin.appsmob.public_.locker.task.LockerNameTask;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;

public class LockerStateManager {

    private static LockerStateManager instance;

    private LockerStateTask themeManager;
    private LockerNameTask passwordManager;
    private LockerItemTask statusManager;

    /**
     * Package-private so the three listener classes can write these fields directly.
     */
    PasswordBean lockInfo;
    String currentPackage;
    SecureQuestion lockerStatus;

    private LockerStateManager() {
        themeManager = LockerStateTask.createLoad();
        themeManager.addListener(new LockInfoListener(this));
        passwordManager = LockerNameTask.createLoad(PwdTipsBean.create());
        passwordManager.addListener(new CurrentPackageListener(this));
        statusManager = LockerItemTask.createLoad();
        statusManager.addListener(new LockerStatusListener(this));
    }

    public static LockerStateManager getInstance() {
        if (instance == null) {
            instance = new LockerStateManager();
        }
        return instance;
    }

    public void refresh() {
        // The tasks are started in this order but report independently, so a reader may see a new
        // value in one field and an old one in another.
        themeManager.start3();
        statusManager.start3();
        passwordManager.start3();
    }

    public PasswordBean getLockInfo() {
        return this.lockInfo;
    }

    public String getCurrentPackage() {
        return this.currentPackage;
    }

    public SecureQuestion getLockerStatus() {
        return this.lockerStatus;
    }

    public void setLockInfo(PasswordBean passwordBean) {
        this.lockInfo = passwordBean;
    }
}
