package com.dornelin.appsmob.public_.locker.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;

/**
 * The core process's receiver in the keep-alive configuration: any broadcast to it (re)starts
 * LockerCoreService.
 */
public class CoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, LockerCoreService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
