/*
 * Hosts the lock-screen UI. onCreate starts a LockerUiServiceHelper and a CopyFilesTask cache
 * cleanup, and every start intent with a non-empty action is passed to the helper's dispatch with
 * that action. The static accessors read the LockerStateManager singleton, so other code can query
 * lock state without binding to the service.
 */
package com.dornelin.appsmob.public_.locker.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.box.media2.CopyFilesTask;
import com.dornelin.appsmob.public_.locker.animation.LockerStateManager;
import com.dornelin.appsmob.public_.locker.animation.LockerUiServiceHelper;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;

public class LockerUiService extends Service {

    private LockerUiServiceHelper viewController;

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is built and started in onCreate, which Android runs before any
        // onStartCommand, so dispatch never sees a null helper.
        viewController = new LockerUiServiceHelper(this);
        viewController.start();
        CopyFilesTask.startCacheCleanup();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                viewController.dispatch(intent, action);
            }
        }
        // START_STICKY may bring the service back with a null intent, which the check above
        // ignores.
        return START_STICKY;
    }

    // Falls back to a new state when no lock info is available
    public static PasswordBean getActiveLockerView() {
        PasswordBean result = LockerStateManager.getInstance().getLockInfo();
        if (result == null) {
            result = LockerStateTask.newState();
        }
        return result;
    }

    public static String getCurrentPackage() {
        return LockerStateManager.getInstance().getCurrentPackage();
    }

    public static SecureQuestion getLockerSettings() {
        return LockerStateManager.getInstance().getLockerStatus();
    }

}
