package com.dornelin.appsmob.public_.locker.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;

/**
 * The lock (UI) process's receiver in the keep-alive configuration: any broadcast to it (re)starts
 * LockerUiService.
 */
public class UiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, LockerUiService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
