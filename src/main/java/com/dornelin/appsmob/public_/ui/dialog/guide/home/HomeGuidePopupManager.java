/*
 * Shows a guide banner as a system overlay window at the top of the screen and removes it when a
 * broadcast arrives. show() lazily builds one shared manager. The manager registers itself for the
 * "delete_home_guide_popup_window" action, prepares the window parameters and inflates the banner
 * once. attach() adds the view; detach() removes it, unregisters the receiver and clears the
 * shared instance, so the next show() starts again with a fresh manager and registration.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class HomeGuidePopupManager extends BroadcastReceiver {
    private static HomeGuidePopupManager instance;
    protected Context context;
    /**
     * This flag stops the same view from being added twice. It is set before addView and rolled
     * back if that call throws.
     */
    private boolean attached;
    protected LayoutParams layoutParams;
    protected ViewGroup popupView;
    protected WindowManager windowManager;


    private HomeGuidePopupManager() {
        context = AppRuntime.getContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("delete_home_guide_popup_window");
        context.registerReceiver(this, intentFilter);
        windowManager = (WindowManager) context.getSystemService("window");
        layoutParams = new LayoutParams();
        layoutParams.type = LayoutParams.TYPE_TOAST;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.dpToPx(97F);
        // The banner is neither touchable nor focusable, so input passes through to whatever is
        // underneath; it also keeps the screen on while it is shown.
        layoutParams.flags = LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The layout root must be a HomeGuidePopupWindowView, or this cast fails.
        popupView = (HomeGuidePopupWindowView) LayoutInflater.from(context).inflate(R.layout.widget_home_guide_popup_window_layout, null);
    }


    public static void show() {
        if (instance == null) {
            instance = new HomeGuidePopupManager();
        }
        instance.attach();
    }


    public void attach() {
        if (attached) {
            return;
        }
        try {
            attached = true;
            windowManager.addView(popupView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            attached = false;
        }
    }


    public void detach() {
        try {
            attached = false;
            windowManager.removeView(popupView);
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is only reached when removeView succeeds. If removeView throws, the receiver
            // stays registered, the instance is kept and attached goes back to true.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
            attached = true;
        }
    }


    @Override
    public void onReceive(Context context1, Intent intent) {
        if (intent.getAction().equals("delete_home_guide_popup_window")) {
            detach();
        }
    }
}
