package com.dornelin.appsmob.public_.locker.ui.activity;

import static com.dornelin.appsmob.public_.locker.LockerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.fingerprint.LegacyFingerprint;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.LockerTestSupport;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.task.LockerItemTask;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The lock screen the UI service opens for a locked app: PIN, pattern, fingerprint, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LockerScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.newProcess();
        standardDevice();
    }

    @Test
    public void pinUnlocksOnlyWithTheRightPin() {
        savePassword("1234", 1);
        LockerScreenActivity screen = openLockScreen(lockRequest("com.example.chat"));
        assertEquals("Chat", ((TextView) screen.findViewById(R.id.app_title)).getText().toString());

        typePin(screen, "1243");
        assertFalse(screen.isFinishing());
        startedServices();
        typePin(screen, "1234");
        assertTrue(screen.isFinishing());
        assertEquals("com.example.chat", awaitService("action_enter_app").getStringExtra("data_pkg_name"));
    }

    @Test
    public void patternUnlocksOnlyWithTheRightPattern() {
        savePassword("14789", 2);
        LockerScreenActivity screen = openLockScreen(lockRequest("com.example.chat"));

        drawPattern(screen, "1478");
        assertFalse(screen.isFinishing());
        drawPattern(screen, "14789");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theThirdWrongTryTakesTheIntruderPhoto() {
        savePassword("1234", 1);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        LockerScreenActivity screen = openLockScreen(lockRequest("com.example.chat"));

        typePin(screen, "1111");
        typePin(screen, "2222");
        idle(500);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        typePin(screen, "3333");
        until(() -> ShadowCamera.getLastOpenedCameraId() == 1);
    }

    @Test
    public void fingerprintUnlocksWhenTurnedOn() {
        savePassword("1234", 1);
        installAndroidKeyStore();
        Settings2.save("settings_is_fingerprint", true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        LockerScreenActivity screen = openLockScreen(lockRequest("com.example.chat"));

        sensor.authenticationFails();
        idle(0);
        assertFalse(screen.isFinishing());
        sensor.authenticationSucceeds();
        idle(0);
        assertTrue(screen.isFinishing());

        LegacyFingerprint samsung = new LegacyFingerprint();
        samsung.init(app());
        assertFalse(samsung.isHardwareDetected());
    }

    @Test
    public void forgottenPasswordIsResetWithTheRightAnswer() {
        savePassword("1234", 1);
        SecureQuestion question = new SecureQuestion();
        question.setQuestion("First pet?");
        question.setAnswer("Rex");
        LockerItemTask.createSave(question).start3();
        toUiService(awaitService("action_refresh_pwd"));
        until(() -> LockerUiService.getLockerSettings() != null);
        LockerScreenActivity screen = openLockScreen(lockRequest("com.example.chat"));

        screen.findViewById(R.id.locker_header_title_icon).performClick();
        View forget = screen.findViewById(R.id.locker_header_forget_pwd);
        assertEquals(View.VISIBLE, forget.getVisibility());
        forget.performClick();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("First pet?", ((EditText) dialog.findViewById(R.id.et_first)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_second)).setText("rex");
        dialog.findViewById(R.id.rv_blue).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_second)).setText("Rex ");
        dialog.findViewById(R.id.rv_blue).performClick();
        idle(0);
        assertFalse(dialog.isShowing());

        typePin(screen, "5678");
        typePin(screen, "5678");
        typePin(screen, "1234");
        assertFalse(screen.isFinishing());
        typePin(screen, "5678");
        assertTrue(screen.isFinishing());
    }
}
