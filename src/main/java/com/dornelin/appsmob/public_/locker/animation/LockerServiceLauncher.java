/*
 * Turns locker events into service-start intents. Each helper picks a target service and an action
 * string, and startService builds the intent, adds the package name as an extra when one is given,
 * and starts the service with the application context. UiServiceActions target the UI service,
 * CoreServiceActions target the core service, and NotificationActions target the notification
 * monitor. Any exception from starting a service is printed and dropped, so callers get no signal
 * of failure.
 */
package com.dornelin.appsmob.public_.locker.animation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.advanced.message.ui.service.NotificationMonitorService;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class LockerServiceLauncher {

    private static void sendToCore(String action, String packageName) {
        startService(LockerCoreService.class, action, packageName);
    }

    private static void sendToUi(String action, String packageName) {
        startService(LockerUiService.class, action, packageName);
    }

    private static void startService(Class<?> serviceClazz, String action, String packageName) {
        try {
            Context context = AppRuntime.getContext();
            Intent intent = new Intent(context, serviceClazz);
            intent.setAction(action);
            // A null or empty name is left out, so the receiver finds no data_pkg_name extra at
            // all rather than an empty one.
            if (!TextUtils.isEmpty(packageName)) {
                intent.putExtra("data_pkg_name", packageName);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class UiServiceActions {

        public static void enterMainPage() {
            // Always sends this app's own package, so the UI service locks the app itself.
            LockerServiceLauncher.sendToUi("action_enter_main_page_and_lock", AppConstants.PackageInfo2.packageName);
        }

        public static void dismissOnly(String pName) {
            LockerServiceLauncher.sendToUi("action_only_dismiss_locker", pName);
        }

        public static void refreshPassword() {
            LockerServiceLauncher.sendToUi("action_refresh_pwd", null);
        }

        public static void openLockedApp(String packageName) {
            // An empty name sends nothing at all, whereas the other UI actions still send the
            // action, just without the extra.
            if (!TextUtils.isEmpty(packageName)) LockerServiceLauncher.sendToUi("action.locker.app", packageName);
        }

        public static void showSwitch(String packageName) {
            LockerServiceLauncher.sendToUi("action.locker.switch", packageName);
        }

        public static void changeTheme() {
            sendToUi("action_theme_change", null);
        }

        public static void unlockApp(String pName) {
            LockerServiceLauncher.sendToUi("action.un_locker.app", pName);
        }

        public static void unlockSwitch(String pName) {
            LockerServiceLauncher.sendToUi("action_un_locker_switch", pName);
        }

        public static void launcherChange(String packageName) {
            LockerServiceLauncher.sendToUi("action_launcher_change", packageName);
        }

        public static void goToLauncher(String packageName) {
            LockerServiceLauncher.sendToUi("action_go_to_launcher", packageName);
        }
    }

    public static class CoreServiceActions {
        public static void dataChanged() {
            LockerServiceLauncher.sendToCore("action.locker.data.change", null);
        }

        public static void enterApp(String pName) {
            // Uses the same empty-name guard as openLockedApp, so a dismiss with no target package
            // sends nothing to the core service.
            if (!TextUtils.isEmpty(pName)) {
                LockerServiceLauncher.sendToCore("action_enter_app", pName);
            }
        }

        public static void exitApp(String pName) {
            LockerServiceLauncher.sendToCore("action_exit_app", pName);
        }

        public static void enterMainPageAndLock() {
            // Uses the same action string as enterMainPage, but goes to the core service and
            // carries no package.
            sendToCore("action_enter_main_page_and_lock", null);
        }

        /**
         * Built by hand rather than through startService because it adds a second extra, and the
         * package name is put even when it is null or empty.
         */
        public static void setCurrentRunningApp(String pkgName, boolean isShow) {
            try {
                Context context = AppRuntime.getContext();
                Intent intent = new Intent(context, LockerCoreService.class);
                intent.setAction("action_set_current_running_app");
                intent.putExtra("data_pkg_name", pkgName);
                intent.putExtra("locker_data_boolean", isShow);
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void screenOnCleanTopApp() {
            LockerServiceLauncher.sendToCore("action_screen_on_clean_top_app", null);
        }

        public static void screenOffCleanRecord() {
            LockerServiceLauncher.sendToCore("action_screen_off_clean_record", null);
        }
    }

    public static class NotificationActions {
        public static void hideMessageDataChanged() {
            startService(NotificationMonitorService.class, "action_hide_message_data_change", null);
        }
    }
}
