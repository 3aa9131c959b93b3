package com.dornelin.appsmob.public_.utils.common;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtils {

    /** Colours the status bar (API 21+); colorRes is a colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
