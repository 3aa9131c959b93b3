package com.dornelin.appsmob.public_.ui.activity;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.context;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.localTime;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.newProcess;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.packageAdded;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.ui.dialog.SecureSettingsDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.FeedbackGuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.GuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.MarkGuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.flow.GuidePreferences;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.ui.service.DailyPrivacyService;
import com.dornelin.appsmob.public_.ui.service.DailyReportTest;
import com.dornelin.appsmob.public_.ui.service.PackageInstallService;
import com.dornelin.appsmob.public_.ui.widget.SettingItemView;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;
import com.dornelin.appsmob.public_.utils.sp.db.query.SpOperations;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's menus: the settings screens (each switch stored in the multi-process preferences provider and
 * honoured where it is read) and the drawer (share, rating and feedback dialogs, feedback mail, about).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenusTest {

    @Rule
    public final TestRule process = newProcess();

    private static void tap(Activity screen, int row) {
        screen.findViewById(row).findViewById(R.id.item_ripple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(Activity screen, int row) {
        return ((SettingItemView) screen.findViewById(row)).isChecked();
    }

    private static Activity open(int tab, Class<? extends Activity> type) {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tab).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void settingsSwitchesAreStoredAndReloadedWhereRead() throws Exception {
        Activity screen = open(R.id.nav_settings, SettingsActivity.class);
        assertTrue(checked(screen, R.id.new_app_install));
        started(Object.class);
        for (int row : new int[]{R.id.new_app_install, R.id.hide_track, R.id.random_number_lock, R.id.lock_all_when_screen_off,
                R.id.is_vibration}) {
            tap(screen, row);
        }
        // The lock screen's service hears of the keyboards and vibration, the core service of the others.
        assertNotNull(started(LockerUiService.class));
        tap(screen, R.id.ignore_password_time);
        ((SecureSettingsDialog) ShadowDialog.getLatestDialog()).getChoiceList().performItemClick(null, 2, 2);
        assertEquals("action_refresh_settings", started(LockerCoreService.class).getAction());
        String[] keys = {"is_install_prompt", "notrace_keyboard", "random_keyboard", "lockall_when_screenoff", "is_vibration",
                "ignore_password_time"};
        String[] values = {"false", "true", "true", "true", "false", "60000"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], SpOperations.getItem(context(), "sp_default_multi_process", "settings_" + keys[i]).getValue());
        }

        // The core process keeps its old value until its service reloads on the refresh; then installs bring no prompt.
        Settings2.installPromptEnabled = true;
        ServiceController<LockerCoreService> core = Robolectric.buildService(LockerCoreService.class, new Intent("action_refresh_settings"));
        core.create().startCommand(0, 1);
        assertFalse(Settings2.installPromptEnabled);
        install("com.example.sms", Intent.CATEGORY_LAUNCHER, "android.permission.SEND_SMS");
        packageAdded("com.example.sms");
        assertNull(started(PackageInstallService.class));

        Activity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(checked(again, R.id.new_app_install));
        assertTrue(checked(again, R.id.hide_track));
        assertFalse(checked(again, R.id.is_vibration));
        tap(again, R.id.new_app_install);
        packageAdded("com.example.sms");
        assertNotNull(started(PackageInstallService.class));
        core.destroy();
    }

    @Test
    public void advancedSwitchesAreStoredAndHonoured() throws Exception {
        install("com.example.launcher", Intent.CATEGORY_HOME);
        Activity screen = open(R.id.nav_settings_advanced, SettingAdvancedActivity.class);
        // The evening report stays away once switched off, even when due.
        assertTrue(checked(screen, R.id.daily_privacy));
        tap(screen, R.id.daily_privacy);
        assertEquals("false", SpOperations.getItem(context(), "sp_default_multi_process", "settings_is_open_daily_privacy").getValue());
        SharedPrefs.getPreferences("sp_default_multi_process").edit().putLong("show_daily_privacy_timer", 0).commit();
        localTime(22);
        DailyPrivacyService.showIfDue();
        assertNull(started(DailyPrivacyService.class));

        // Home guide off (after confirming) turns the app's home screen off.
        ComponentName ownHome = new ComponentName(context(), HomeGuideActivity.class);
        context().getPackageManager().setComponentEnabledSetting(ownHome, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        ((SettingItemView) screen.findViewById(R.id.item_home_guide)).setChecked(true);
        tap(screen, R.id.item_home_guide);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context().getPackageManager().getComponentEnabledSetting(ownHome));
        assertFalse(checked(screen, R.id.item_home_guide));
    }

    private static Dialog tapDialogButton(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the drawer with the toolbar's button, taps the item and lets the drawer slide away. */
    private static void drawer(HomeActivity home, int item) {
        home.homeScroll.getToolbar().getBackGroup().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void drawerItemsShareRateMailAndShowAbout() throws Exception {
        install("com.android.vending", Intent.CATEGORY_LAUNCHER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        drawer(home, R.id.share);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.dornelin.appsmob.public"));

        // Rating: like it -> five stars -> the store page of this app.
        drawer(home, R.id.score_guide);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
        assertTrue(tapDialogButton(R.id.button_positive) instanceof MarkGuideDialog);
        tapDialogButton(R.id.button_positive);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.dornelin.appsmob.public", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(GuidePreferences.MODE_FIVE_STAR_SELECTED, GuidePreferences.getInstance(home).getShowMode());

        // Not liked -> feedback dialog -> a mail to the developers.
        drawer(home, R.id.score_guide);
        assertTrue(tapDialogButton(R.id.button_negative) instanceof FeedbackGuideDialog);
        tapDialogButton(R.id.button_positive);
        assertEquals("mailto", shadowOf(home).getNextStartedActivity().getData().getScheme());

        drawer(home, R.id.nav_feedbacks);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" 1.0"));

        drawer(home, R.id.nav_about);
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("1.0", ((TextView) aboutScreen.findViewById(R.id.app_version)).getText().toString());
    }
}
