package com.dornelin.appsmob.public_.ui.activity;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.context;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.packageAdded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.ui.dialog.SecureSettingsDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.CleanDefaultLauncher;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.ui.service.DailyPrivacyService;
import com.dornelin.appsmob.public_.ui.widget.SettingItemView;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;
import com.dornelin.appsmob.public_.utils.sp.db.query.SpOperations;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The settings screens: each switch is stored in the shared preferences provider and honoured where the code reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void tap(Activity screen, int row) {
        screen.findViewById(row).findViewById(R.id.item_ripple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(Activity screen, int row) {
        return ((SettingItemView) screen.findViewById(row)).isChecked();
    }

    /** The value another process reads for the key from the multi-process preferences provider. */
    private static String stored(String key) {
        return SpOperations.getItem(context(), "sp_default_multi_process", key).getValue();
    }

    /** Services told to reload their settings since the last look, by class name. */
    private static List<Intent> refreshes(Application app) {
        List<Intent> told = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if ("action_refresh_settings".equals(i.getAction())) {
                told.add(i);
            }
        }
        return told;
    }

    private static Activity open(Activity from, int tab, Class<? extends Activity> type) {
        from.findViewById(tab).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void settingsSwitchesAreStoredAndReloadedWhereRead() throws Exception {
        Application app = (Application) context();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity settings = open(home, R.id.nav_settings, SettingsActivity.class);
        assertTrue(checked(settings, R.id.new_app_install));
        refreshes(app);

        tap(settings, R.id.new_app_install);
        tap(settings, R.id.hide_track);
        tap(settings, R.id.random_number_lock);
        tap(settings, R.id.lock_all_when_screen_off);
        tap(settings, R.id.is_vibration);
        tap(settings, R.id.ignore_password_time);
        ListView choices = ((SecureSettingsDialog) ShadowDialog.getLatestDialog()).getChoiceList();
        choices.performItemClick(null, 2, 2);
        assertEquals("false", stored("settings_is_install_prompt"));
        assertEquals("true", stored("settings_notrace_keyboard"));
        assertEquals("true", stored("settings_random_keyboard"));
        assertEquals("true", stored("settings_lockall_when_screenoff"));
        assertEquals("false", stored("settings_is_vibration"));
        assertEquals("60000", stored("settings_ignore_password_time"));
        // The lock screen's service hears of the keyboards and vibration, the core service of the rest.
        int core = 0, ui = 0;
        for (Intent told : refreshes(app)) {
            core += LockerCoreService.class.getName().equals(told.getComponent().getClassName()) ? 1 : 0;
            ui += LockerUiService.class.getName().equals(told.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(3, core);
        assertEquals(3, ui);

        // The core process still holds the old value until its service reloads on the refresh.
        Settings2.installPromptEnabled = true;
        ServiceController<LockerCoreService> coreService = Robolectric.buildService(LockerCoreService.class, new Intent("action_refresh_settings"));
        coreService.create().startCommand(0, 1);
        assertFalse(Settings2.installPromptEnabled);
        install("com.example.sms", Intent.CATEGORY_LAUNCHER, "android.permission.SEND_SMS");
        assertNull(packageAdded("com.example.sms"));

        Activity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(checked(again, R.id.new_app_install));
        assertTrue(checked(again, R.id.hide_track));
        assertFalse(checked(again, R.id.is_vibration));
        tap(again, R.id.new_app_install);
        coreService.startCommand(0, 2);
        assertNotNull(packageAdded("com.example.sms"));
        coreService.destroy();
    }

    @Test
    public void advancedSwitchesAreStoredAndHonoured() throws Exception {
        Application app = (Application) context();
        install("com.example.launcher", Intent.CATEGORY_HOME);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity advanced = open(home, R.id.nav_settings_advanced, SettingAdvancedActivity.class);

        // The evening report stays away once switched off.
        assertTrue(checked(advanced, R.id.daily_privacy));
        tap(advanced, R.id.daily_privacy);
        assertEquals("false", stored("settings_is_open_daily_privacy"));
        SharedPrefs.getPreferences("sp_default_multi_process").edit().putLong("show_daily_privacy_timer", 0).commit();
        TimeZone zone = TimeZone.getDefault();
        for (int hour = 0; hour < 24; hour++) {
            TimeZone.setDefault(new SimpleTimeZone(hour * 3600000 - 43200000, "device"));
            DailyPrivacyService.showIfDue();
        }
        TimeZone.setDefault(zone);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            assertFalse(i.toString(), DailyPrivacyService.class.getName().equals(i.getComponent().getClassName()));
        }
        tap(advanced, R.id.daily_privacy);

        // Home guide: on starts the default-home guide, off (after confirming) turns its home screen off.
        tap(advanced, R.id.item_home_guide);
        assertEquals(CleanDefaultLauncher.class.getName(), shadowOf(advanced).getNextStartedActivity().getComponent().getClassName());
        ComponentName ownHome = new ComponentName(app, HomeGuideActivity.class);
        app.getPackageManager().setComponentEnabledSetting(ownHome, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        ((SettingItemView) advanced.findViewById(R.id.item_home_guide)).setChecked(true);
        tap(advanced, R.id.item_home_guide);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(ownHome));
        assertFalse(checked(advanced, R.id.item_home_guide));
    }
}
