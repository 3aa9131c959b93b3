package com.dornelin.appsmob.public_.locker.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.ui.service.PackageInstallService;

/**
 * Registered by the core service while it runs. A newly installed app asks for the install prompt,
 * an updated one for the upgrade check, both only while the install prompt setting is on.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    private static PackageChangeReceiver instance;

    public static synchronized void register(Context context) {
        if (instance != null) return;
        instance = new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(instance, filter);
    }

    public static synchronized void unregister(Context context) {
        if (instance == null) return;
        try {
            context.unregisterReceiver(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) return;
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null || !Settings2.installPromptEnabled) return;
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            PackageInstallService.requestUpgrade(packageName);
        } else {
            PackageInstallService.requestInstall(packageName);
        }
    }
}
