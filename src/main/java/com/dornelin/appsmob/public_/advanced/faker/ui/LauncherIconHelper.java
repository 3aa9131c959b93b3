package com.dornelin.appsmob.public_.advanced.faker.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * The label and icon this app shows in the launcher, read from its application info.
 */
public class LauncherIconHelper {

    public static String getAppLabel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info.loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info.loadIcon(context.getPackageManager());
    }
}
