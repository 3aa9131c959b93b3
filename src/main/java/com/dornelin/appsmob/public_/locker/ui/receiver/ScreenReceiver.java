package com.dornelin.appsmob.public_.locker.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;

/**
 * Screen on/off receiver registered at run time; subclasses say what happens on each.
 */
public abstract class ScreenReceiver extends BroadcastReceiver {

    private boolean registered;

    /**
     * Registers this receiver once for screen on and off.
     */
    public void register(Context context) {
        if (registered) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            onScreenOff();
        }
    }

    public abstract void onScreenOn();

    public abstract void onScreenOff();

    /**
     * Locks again at once: the core forgets the top app and its unlock records, so the next app in
     * front is checked anew.
     */
    public static void launchLockScreen() {
        LockerServiceLauncher.CoreServiceActions.screenOnCleanTopApp();
    }
}
