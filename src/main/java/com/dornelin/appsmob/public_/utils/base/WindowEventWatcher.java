package com.dornelin.appsmob.public_.utils.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Fires onTriggered when the user leaves the window with the home or recent-apps key (the
 * system closes its dialogs then), while registered on an activity.
 */
public abstract class WindowEventWatcher {

    private BroadcastReceiver receiver;

    public abstract void onTriggered();

    public void register(BaseActivity activity) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                    onTriggered();
                }
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister(BaseActivity activity) {
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiver = null;
        }
    }
}
