package com.dornelin.appsmob.public_.locker.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.utils.AppRuntime;

/**
 * Starts the locker core after boot. The manifest declares it disabled; the core service enables
 * it once it has run.
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            init();
        }
    }

    /**
     * Starts the locker core service.
     */
    public static void init() {
        try {
            Context context = AppRuntime.getContext();
            context.startService(new Intent(context, LockerCoreService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enable(Context context) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, BootCompleteReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
