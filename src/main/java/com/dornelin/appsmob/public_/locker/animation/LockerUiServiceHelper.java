/*
 * Runs the UI service's startup work, then routes each incoming action to the locker activities,
 * the floating lock window, the state manager or the settings. start clears the ready flag and
 * runs run on a new thread. run loads boost data, applies the saved theme, refreshes locker state,
 * warms the theme cache, registers the activity tracker, sets ready, and posts a replay of queued
 * intents to the UI thread. Until ready is set, dispatch only stores intents.
 */
package com.dornelin.appsmob.public_.locker.animation;

import android.content.Intent;

import com.dornelin.appsmob.public_.boost.BoostDataManager;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.locker.ui.scene.LockerViewFragment;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.locker.ui.widget.loading.LockerFloatWindow;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.locker.ui.window.LockWindowManager;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads locker state on a background thread. Intents dispatched before that finishes are queued
 * and replayed on the UI thread.
 */
public class LockerUiServiceHelper implements Runnable {

    private LockerUiService service;
    private LockerFloatWindow themeDialog;
    /**
     * Package-private so PendingIntentDispatcher can drain it; the keys are the intents and the
     * values are their actions.
     */
    Map<Intent, String> pendingIntents;

    private boolean ready;

    public LockerUiServiceHelper(LockerUiService service) {
        this.service = service;
        pendingIntents = new HashMap();
    }

    public void start() {
        this.ready = false;
        new Thread(this, "LockerUiServiceHelper").start();
    }

    @Override
    public void run() {
        BoostDataManager.getInstance().refreshIfEmpty();

        ThemeManager.getInstance().applySavedTheme();
        LockerStateManager.getInstance().refresh();
        ThemeCache.getInstance();
        // Lifecycle callbacks only see events after registration, so locker activities created
        // before this line are not tracked.
        this.service.getApplication().registerActivityLifecycleCallbacks(LockerActivityManager.getInstance());
        // Set only after all the loading and registration above, so any action handled while ready
        // is true finds the state already loaded.
        this.ready = true;
        // Replays the intents that arrived before initialization finished
        AppRuntime.postToUi(new PendingIntentDispatcher(this));
    }

    public void dispatch(Intent intent, String action) {
        if (!this.ready) {
            // A queued intent is handed back to this method later by PendingIntentDispatcher with
            // the same action, once ready is true.
            this.pendingIntents.put(intent, action);
        } else if ("action.locker.app".equals(action)) {
            // Each locking action reapplies the saved theme if none is loaded before it shows a
            // locker.
            if (!ThemeManager.getInstance().hasTheme()) {
                ThemeManager.getInstance().applySavedTheme();
            }
            LockerScreenActivity.launch(this.service, intent.getExtras());
        } else if ("action.locker.switch".equals(action)) {
            if (!ThemeManager.getInstance().hasTheme()) {
                ThemeManager.getInstance().applySavedTheme();
            }
            LockWindowManager.getInstance().show(intent.getStringExtra("data_pkg_name"));
        } else if ("action_enter_main_page_and_lock".equals(action)) {
            if (!ThemeManager.getInstance().hasTheme()) {
                ThemeManager.getInstance().applySavedTheme();
            }
            // Marks the launch as coming from the splash flow before the extras are copied into
            // the activity start.
            intent.putExtra("is_from_splash", true);
            LockerScreenActivity.launch(this.service, intent.getExtras());
        } else if ("action.un_locker.app".equals(action)) {
            LockerActivityManager.getInstance().finishAll();
        } else if ("action_un_locker_switch".equals(action)) {
            LockWindowManager.getInstance().dismiss();
        } else if ("action_launcher_change".equals(action)) {
            LockerActivityManager.getInstance().setLauncherPackage(intent.getStringExtra("data_pkg_name"));
        } else if ("action_refresh_pwd".equals(action)) {
            LockerStateManager.getInstance().refresh();
        } else if ("action_refresh_settings".equals(action)) {
            Settings2.load();
        } else if ("action_theme_change".equals(action)) {
            // The float window is created once and reused, and a second theme change while it is
            // showing is ignored.
            if (this.themeDialog == null) {
                this.themeDialog = new LockerFloatWindow(this.service);
            } else if (this.themeDialog.isShowing()) {
                return;
            }
            LockerViewFragment.clearLockerView();
            this.themeDialog.show();
        } else if ("action_only_dismiss_locker".equals(action)) {
            LockerActivityManager.getInstance().dismissPackage(intent.getStringExtra("data_pkg_name"));
        } else if ("action_go_to_launcher".equals(action)) {
            // Routes to killPackage, which sends the user home and then kills the named package's
            // processes.
            LockerActivityManager.getInstance().killPackage(intent.getStringExtra("data_pkg_name"));
        }
    }
}
