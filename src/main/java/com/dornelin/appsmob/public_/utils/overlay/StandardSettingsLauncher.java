package com.dornelin.appsmob.public_.utils.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the platform's "draw over other apps" page for this app (API 23+).
 */
public class StandardSettingsLauncher implements OverlayPermission.SettingsLauncher {

    private Intent createIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** True when some activity answers the overlay permission page. */
    public boolean canHandle(Context context) {
        return createIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public void launch(Context context) {
        try {
            context.startActivity(createIntent(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
