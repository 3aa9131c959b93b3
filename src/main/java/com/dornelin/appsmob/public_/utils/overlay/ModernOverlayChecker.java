/*
 * Answers the overlay check with the platform Settings.canDrawOverlays, which exists only from API
 * 23. OverlayPermission selects this checker only there.
 */
package com.dornelin.appsmob.public_.utils.overlay;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class ModernOverlayChecker implements OverlayPermission.OverlayChecker {
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
