/*
 * Opens a vendor permission screen chosen by an OS version parsed from Build.DISPLAY. Versions 33
 * to 39 open an explicit settings activity, and 40 and above send a security action with this
 * package name. Any other value, including -1, leaves the intent empty, so startActivity fails and
 * the error is ignored like any other launch failure.
 */
package com.dornelin.appsmob.public_.utils.overlay;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

public class MeizuSettingsLauncher implements OverlayPermission.SettingsLauncher {

    @Override
    public void launch(Context context) {
        int version = getFlymeVersion(context);
        Intent intent = new Intent();
        if (version >= 33 && version < 40) {
            intent.setClassName("com.android.settings", "com.android.settings.Settings$AppControlSettingsActivity");
        } else if (version >= 40) {

            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", context.getPackageName());
        }
        try {
            intent.setFlags(1418002432);
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    // major * 10 + minor, e.g. "Flyme 4.5" -> 45, -1 if unknown
    private int getFlymeVersion(Context context) {
        // Spaces are removed and the text is lowercased before it is split on dots. The last
        // character of the first piece and the first character of the second are read as digits.
        // For example, a marked display whose first piece ends in 6 and whose second piece starts
        // with 2 gives 62. A non-digit there throws and yields -1.
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display) && display.toLowerCase().contains("flyme")) {
            try {
                display = display.replaceAll(" ", "").toLowerCase();
                String[] arr = display.split("\\.");
                if (arr.length >= 2) {
                    String one = arr[0].substring(arr[0].length() - 1);
                    String two = arr[1].substring(0, 1);
                    return 10 * Integer.valueOf(one) + Integer.valueOf(two);
                }
            } catch (Exception ignore) {
            }
        }
        return -1;
    }
}
