package com.dornelin.appsmob.public_.ui.activity;

import static com.dornelin.appsmob.public_.locker.LockerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.LockerTestSupport;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.ui.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Password management from the settings: change the password (flag 1), question (2), hint (3). */
@RunWith(RobolectricTestRunner.class)
public class SecureSettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.newProcess();
        standardDevice();
        savePassword("1234", 1);
        startedServices();
    }

    /** Opens the screen, rotated once: the recreation rebuilds its fragment. */
    private static SecureSettingsActivity open() {
        SecureSettingsActivity screen = Robolectric.buildActivity(SecureSettingsActivity.class, awaitActivity()).setup().recreate().get();
        idle(600);
        return screen;
    }

    @Test
    public void changingThePinToAPatternLocksWithThePattern() {
        // the app was started with its permissions granted: the splash screen loaded the PIN
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class).create();
        idle(600);
        SecureSettingsActivity.launchSetup(app(), false);
        SecureSettingsActivity setup = open();
        assertFalse(((ToggleButton) setup.findViewById(R.id.reset_btn_pwd)).isChecked());
        setup.findViewById(R.id.reset_btn_pwd).performClick();
        drawPattern(setup, "1235");
        drawPattern(setup, "1235");
        awaitService("action_refresh_pwd");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        LockerScreenActivity screen = openLockScreen(lockRequest("com.example.chat"));
        drawPattern(screen, "1234");
        assertFalse(screen.isFinishing());
        drawPattern(screen, "1235");
        assertTrue(screen.isFinishing());
        // changing it again starts from the pattern
        SecureSettingsActivity.launchSetup(app(), false);
        assertTrue(((ToggleButton) open().findViewById(R.id.reset_btn_pwd)).isChecked());
    }

    @Test
    public void questionAndHintAreStoredAndShownOnTheLockScreen() {
        SecureSettingsActivity.launchProtectSwitch(app(), false);
        SecureSettingsActivity question = open();
        ((EditText) question.findViewById(R.id.et_question)).setText("First pet?");
        ((EditText) question.findViewById(R.id.et_anwser)).setText("Rex");
        shadowOf(question).clickMenuItem(R.id.done);
        awaitService("action_refresh_pwd");

        SecureSettingsActivity.launchPasswordTip(app());
        SecureSettingsActivity hint = open();
        ((EditText) hint.findViewById(R.id.et_passwd_tip)).setText("year of the trip");
        shadowOf(hint).clickMenuItem(R.id.done);
        toUiService(awaitService("action_refresh_pwd"));
        assertTrue(hint.isFinishing());
        until(() -> "year of the trip".equals(LockerUiService.getCurrentPackage()));

        LockerScreenActivity screen = openLockScreen(lockRequest("com.example.chat"));
        assertEquals("year of the trip", ((TextView) screen.findViewById(R.id.locker_number_pwd_prompt)).getText().toString());
        screen.findViewById(R.id.locker_header_title_icon).performClick();
        screen.findViewById(R.id.locker_header_forget_pwd).performClick();
        idle(0);
        assertEquals("First pet?", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_first)).getText().toString());
    }
}
