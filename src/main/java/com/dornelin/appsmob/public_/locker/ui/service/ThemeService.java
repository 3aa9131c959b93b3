/*
 * A bound service that gives clients a ThemeBinder and starts LockerCoreService whenever it is
 * created.
 */
package com.dornelin.appsmob.public_.locker.ui.service;

import android.content.Intent;
import android.os.IBinder;

import com.dornelin.appsmob.public_.utils.base.PersistentService;

public class ThemeService extends PersistentService {

    private IBinder binder = new ThemeBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        startCoreService();
    }

  private void startCoreService() {
        Intent serviceIntent = new Intent(this, LockerCoreService.class);
        startService(serviceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returning false tells the PersistentService base class that this service need not be kept
     * alive; what that changes is up to the base class.
     */
    @Override
    public boolean shouldKeepAlive() {
        return false;
    }
}
