/*
 * Runs the background service that follows which app is in the foreground and drives the lock
 * screen. onCreate builds a LockerMonitor, registers the receivers and subscribes to
 * TimeoutNotifier. onStartCommand then steers the monitor by intent action and hands any unknown
 * action to ProcessManager. The monitor's callbacks become LockerServiceLauncher UI actions plus
 * start and stop calls on the ScreenFlipController. The ExpiringFlag is set by the running-app and
 * main-page actions, and while it is active the timeout-driven checkApp poll is skipped.
 */
package com.dornelin.appsmob.public_.locker.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.advanced.flip.ScreenFlipController;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.animation.TimeoutNotifier;
import com.dornelin.appsmob.public_.locker.monitor.AppMonitor;
import com.dornelin.appsmob.public_.locker.monitor.ExpiringFlag;
import com.dornelin.appsmob.public_.locker.monitor.LockerMonitor;
import com.dornelin.appsmob.public_.locker.monitor.ScreenStateReceiver;
import com.dornelin.appsmob.public_.locker.monitor.SwitchItemListener;
import com.dornelin.appsmob.public_.locker.task.PaletteLoader;
import com.dornelin.appsmob.public_.locker.ui.receiver.BootCompleteReceiver;
import com.dornelin.appsmob.public_.locker.ui.receiver.PackageChangeReceiver;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.zxl.process.sdk.ProcessManager;
import com.zxl.process.sdk.ProcessServiceBase;

import java.util.List;

public class LockerCoreService extends Service implements TimeoutNotifier.TimeoutListener,
        PaletteLoader.LoadListener, AppMonitor.RunningAppListener,
        SwitchItemListener.SwitchCallback {


    private ScreenFlipController statsTracker;
    private LockerMonitor lockerController;
    private ExpiringFlag screenWatcher;


    @Override
    public void onCreate() {
        super.onCreate();

        // ProcessManager is initialised before any intent arrives because the fallback branch of
        // onStartCommand hands intents to it; InnerService1 is the service class it is given.
        ProcessManager.getInstance().init(this, InnerService1.class);

        ScreenStateReceiver.register();

        lockerController = new LockerMonitor(this, this, this);
        screenWatcher = new ExpiringFlag();

        PackageChangeReceiver.register(this);
        // The monitor is started here once the receivers are registered, and started again each
        // time an action.locker.data.change intent arrives.
        lockerController.start();
        BootCompleteReceiver.enable(this);

        statsTracker = new ScreenFlipController();
        // From here on, onTimeout runs on each notification; onLoaded later calls start5 on the
        // same notifier.
        TimeoutNotifier.getInstance().addListener(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Every branch below that names an app reads it from the data_pkg_name extra.
                if (action.equals("action.locker.data.change")) {
                    lockerController.start();
                } else if (action.equals("action_enter_app")) {
                    String pkg = intent.getStringExtra("data_pkg_name");
                    lockerController.onChoiceEnter(pkg);
                } else if (action.equals("action_exit_app")) {
                    String pkg = intent.getStringExtra("data_pkg_name");
                    lockerController.onChoiceExit(pkg);
                } else if (action.equals("action_set_current_running_app")) {
                    // Activating the flag first makes onTimeout skip checkApp while it stays
                    // active; the lock flag defaults to true when the extra is absent.
                    screenWatcher.activate();
                    String pkg = intent.getStringExtra("data_pkg_name");
                    boolean lockIt = intent.getBooleanExtra("locker_data_boolean", true);
                    lockerController.setRunningApp(pkg, lockIt);
                } else if (action.equals("action_enter_main_page_and_lock")) {
                    screenWatcher.activate();
                    lockerController.resetHome();
                    statsTracker.start(AppConstants.PackageInfo2.packageName);
                } else if ("action_refresh_settings".equals(action)) {
                    Settings2.load();
                    // Settings are reloaded before the tracker restarts, so the tracker runs for
                    // the monitor's current package under the new settings.
                    statsTracker.start(lockerController.getCurrentPackage());
                } else if ("action_screen_on_clean_top_app".equals(action)) {
                    // Screen-on clears the running app to an empty name with lock false, then
                    // stops the lock; screen-off below only stops the lock.
                    lockerController.setRunningApp("", false);
                    lockerController.stopLock();
                } else if ("action_screen_off_clean_record".equals(action)) {
                    lockerController.stopLock();
                } else {
                    // Any other non-empty action goes to ProcessManager, while a null intent or an
                    // empty action does nothing.
                    ProcessManager.getInstance().handleIntent(this, intent);
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, and such a
        // restart may deliver a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver and timeout listener are released before start() sends a new start intent
        // for this same class.
        PackageChangeReceiver.unregister(this);
        TimeoutNotifier.getInstance().removeListener(this);
        start();
    }

    // Restart this service so it keeps running after being destroyed
    private void start() {
        // The intent is built from AppRuntime's context, but it is sent through this service's
        // startService.
        Intent sevice = new Intent(AppRuntime.getContext(), LockerCoreService.class);

        startService(sevice);
    }

    @Override
    public void onItemRequested(String word) {
        Logger.log("onSwitchChange : " + word);
        LockerServiceLauncher.UiServiceActions.showSwitch(word);
    }

    @Override
    public void onRunningAppChanged(String next, boolean isTop) {
        Logger.log("onAppTopChange : " + next + ", " + isTop);
        // A top app gets the lock UI and tracking, and an app that leaves the top is unlocked and
        // tracking stops; items that LockerMonitor.isFakeItem accepts still reach the UI but never
        // touch the tracker.
        if (isTop) {
            LockerServiceLauncher.UiServiceActions.openLockedApp(next);
            if (!LockerMonitor.isFakeItem(next)) {
                statsTracker.start(next);
            }
        } else {
            LockerServiceLauncher.UiServiceActions.unlockApp(next);
            if (!LockerMonitor.isFakeItem(next)) {
                statsTracker.stop();
            }
        }
    }

    @Override
    public void onLoaded(List<String> selected, List<String> unselected) {

        // Each flag is true when its list is null or empty. start5 always runs, but
        // LockerUiService starts only if at least one list has entries: selected empty and
        // unselected [a] makes the second flag false, so the service starts.
        boolean hasNotEnterLockedApps = selected == null || selected.isEmpty();
        boolean hasUnLockedApps = unselected == null || unselected.isEmpty();
        TimeoutNotifier.getInstance().start5();

        if (!hasNotEnterLockedApps || !hasUnLockedApps) {
            Intent serviceIntent = new Intent(this, LockerUiService.class);
            startService(serviceIntent);
        }

    }

    @Override
    public void onTimeout() {
        // Each timeout polls checkApp unless the flag set by the running-app or main-page actions
        // is still active.
        if (!screenWatcher.isActive()) {
            lockerController.checkApp();
        }
    }

    /**
     * An empty subclass handed to ProcessManager.init; it adds nothing to ProcessServiceBase.
     */
    public static class InnerService1 extends ProcessServiceBase {

    }
}
