package com.dornelin.appsmob.public_.utils.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size and density, read once by init (AppRuntime).
 */
public class ScreenUtils {

    public static int widthPixels;
    public static int heightPixels;
    private static float density = 1f;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        return widthPixels;
    }

    public static int getScreenHeight() {
        return heightPixels;
    }

    /** Full height of the display, system bars included. */
    public static int getDisplayHeight() {
        if (appContext == null) {
            return heightPixels;
        }
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Lets the activity draw under a translucent status bar. */
    public static void applyWindowStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
