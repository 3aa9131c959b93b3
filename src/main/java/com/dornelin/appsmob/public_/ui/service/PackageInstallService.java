/*
 * Background service that runs install or upgrade work for a package name. The static
 * requestInstall and requestUpgrade methods build an intent with one of two actions and put the
 * package in an extra. onStartCommand hands it to a PermissionCheckTask or an UpgradeTask, passing
 * the autoConfirm flag and registering itself as listener. Results come back through the
 * AsyncCallback methods. onCancel opens the install permission window, while onSuccess and
 * onFailure forward to hooks whose bodies are empty.
 */
package com.dornelin.appsmob.public_.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.helper.install.InstallPermissionWindow;
import com.dornelin.appsmob.public_.helper.install.upgrade.PermissionCheckTask;
import com.dornelin.appsmob.public_.helper.install.upgrade.UpgradeTask;
import com.dornelin.appsmob.public_.helper.install.upgrade.model.InstallRequest;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

public class PackageInstallService extends Service implements AsyncCallback {
    private static final String ACTION_INSTALL = "action_install_app";

    private static final String ACTION_UPGRADE = "action_upgrade_app";

    private static final String DATA = "data_package";

    /**
     * Read when a task is created, so setAutoConfirm only affects tasks started after it.
     */
    private boolean autoConfirm = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates a sticky service; no task is started
        // then.
        if (intent != null) {
            String action = intent.getAction();
            Logger.log("onStartCommand : " + action);
            if (ACTION_INSTALL.equals(action)) {
                final String packageName = intent.getStringExtra(DATA);
                // An empty or absent package name starts no task.
                if (!TextUtils.isEmpty(packageName)) {
                    PermissionCheckTask task = new PermissionCheckTask(packageName, autoConfirm);
                    task.addListener(this);
                    task.start3();
                }
            } else if (ACTION_UPGRADE.equals(action)) {
                final String packageName = intent.getStringExtra(DATA);
                if (!TextUtils.isEmpty(packageName)) {
                    UpgradeTask task = new UpgradeTask(autoConfirm, packageName);
                    task.addListener(this);
                    task.start3();
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Both request methods use the application context from AppRuntime, so callers need no
     * activity.
     */
    public static void requestUpgrade(String packageName) {
        Intent intent = new Intent(AppRuntime.getContext(), PackageInstallService.class);
        intent.setAction(ACTION_UPGRADE);
        intent.putExtra(DATA, packageName);
        AppRuntime.getContext().startService(intent);
    }

    public static void requestInstall(String packageName) {
        Intent intent = new Intent(AppRuntime.getContext(), PackageInstallService.class);
        intent.setAction(ACTION_INSTALL);
        intent.putExtra(DATA, packageName);
        AppRuntime.getContext().startService(intent);
    }

    public void setAutoConfirm(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    @Override
    public void onSuccess(Object arg) {
        // The task must pass an InstallRequest here and to onCancel, and an Integer to onFailure.
        // Any other type throws ClassCastException at the cast.
        InstallRequest request = (InstallRequest) arg;
        onInstallFinished(request);
    }

    @Override
    public void onCancel(Object arg) {
        InstallRequest installAppBeen = (InstallRequest) arg;
        installApp(installAppBeen);
    }

    @Override
    public void onFailure(Object arg) {
        Integer backPath = (Integer) arg;
        onProgressChanged(backPath);
    }

    /**
     * Receives the Integer passed to onFailure; its body does nothing.
     */
    public void onProgressChanged(Integer backType) {

    }

    public void onInstallFinished(InstallRequest installAppBeen) {

    }

    public void installApp(InstallRequest installAppBeen) {
        try {
            // Any exception from showing the window is caught and printed, so a failed window does
            // not end the service.
            InstallPermissionWindow.getInstance().show(this, installAppBeen);
            Logger.log("installAppBeen : " + installAppBeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
