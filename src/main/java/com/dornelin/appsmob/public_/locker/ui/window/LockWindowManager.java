package com.dornelin.appsmob.public_.locker.ui.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.animation.LockerController;
import com.dornelin.appsmob.public_.locker.ui.activity.FakeLockerActivity;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerSwitchViewGroup;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.controller.DefaultThemeAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.UnlockListener;
import com.dornelin.appsmob.public_.utils.AppRuntime;

/**
 * Shows the lock for a switch item (wifi, bluetooth, mobile data, incoming call) as an overlay
 * window over the whole screen. While it shows, FakeLockerActivity keeps the fingerprint listener
 * ("switch_finger") running.
 */
public class LockWindowManager implements UnlockListener {

    private static LockWindowManager instance;

    private WindowManager windowManager;
    private LockerSwitchViewGroup switchView;
    private LockerController controller;
    private boolean showing;

    private LockWindowManager() {
    }

    public static synchronized LockWindowManager getInstance() {
        if (instance == null) {
            instance = new LockWindowManager();
        }
        return instance;
    }

    public void show(String packageName) {
        Context context = AppRuntime.getContext();
        try {
            if (switchView == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                switchView = (LockerSwitchViewGroup) LayoutInflater.from(context).inflate(R.layout.window_locker_switch, null, false);
                // Not a LockerViewGroup, so the controller registers as "switch_finger".
                controller = new LockerController(this);
                switchView.bindHelpers(new DefaultThemeAdapter(), controller);
            }
            switchView.showLockedApp(packageName);
            if (!showing) {
                windowManager.addView(switchView, createLayoutParams(context));
                showing = true;
            }
            FakeLockerActivity.launch(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        FakeLockerActivity.finishInstance();
        if (showing) {
            try {
                windowManager.removeView(switchView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showing = false;
        }
    }

    private WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        return layoutParams;
    }

    @Override
    public void onAttempt(String password, boolean visible) {
        if (switchView != null) {
            switchView.onPasswordEntered(password, visible);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onReset() {
        if (switchView != null) {
            switchView.refreshPasswordPanel();
        }
    }
}
