package com.dornelin.appsmob.public_.advanced.breakin;

import static com.dornelin.appsmob.public_.advanced.LockScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.data.BreakInUpdateTask;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInActivity;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInCacheActivity;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInGalleryActivity;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInSettingsActivity;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.database.contract.BreakInUri;
import com.dornelin.appsmob.public_.locker.ui.scene.LockerViewFragment;
import com.dornelin.appsmob.public_.ui.activity.SettingAdvancedActivity;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** Intruder photos: capture on the lock screen, the caught screen, the list, the gallery and the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BreakInTest.FocusingCamera.class)
public class BreakInTest {

    /**
     * Robolectric's camera as a device that focuses at once (or has fixed focus) and hands back a 64x48 JPEG
     * frame, noting whether its shutter sound was on.
     */
    @Implements(Camera.class)
    public static class FocusingCamera extends ShadowCamera {
        static boolean fixedFocus;
        static boolean shutterSounded;
        @RealObject Camera real;

        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            if (fixedFocus) {
                parameters.set("focus-mode-values", "fixed");
            }
            return parameters;
        }

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            callback.onAutoFocus(true, real);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            shutterSounded = isShutterSoundEnabled();
            jpeg.onPictureTaken(jpeg(), real);
        }
    }

    Application app;

    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    int rows() {
        Cursor c = app.getContentResolver().query(BreakInUri.BREAK_IN_URI, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings2.save("settings_is_open_break_in", true);
        Settings2.save("settings_break_in_timer", 3);
        installVictim(app);
        // The photo folder is fixed for the whole run, so each test starts it empty.
        FileUtils.cleanDir(AppConstants.DirPaths.breakInDir);
    }

    Activity wrongPinsThrice() {
        savePin();
        LockerViewFragment.clearLockerView();
        Activity lock = openLock(app, VICTIM);
        for (int attempt = 0; attempt < 3; attempt++) {
            type(lock, WRONG);
        }
        // The capture runs on the app's worker thread (its delays follow the main looper's clock);
        // the insert on the task executor.
        for (int i = 0; i < 500 && rows() == 0; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        settle();
        return lock;
    }

    static void addCamera(int id, int facing, boolean canMute) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.canDisableShutterSound = canMute;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void fixedFocusFrontCameraShootsWithShutterMuted() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, false);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK, false);
        addCamera(2, Camera.CameraInfo.CAMERA_FACING_FRONT, true);
        FocusingCamera.fixedFocus = true;
        try {
            wrongPinsThrice();
        } finally {
            FocusingCamera.fixedFocus = false;
        }
        assertEquals(1, rows());
        assertFalse(FocusingCamera.shutterSounded);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
    }

    @Test
    public void wrongPinsTakePhotoThatShowsAfterUnlock() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, false);
        int caughtBefore = Settings2.breakInTotalCount;
        Activity lock = wrongPinsThrice();
        assertEquals(1, rows());
        assertEquals(1, new File(AppConstants.DirPaths.breakInDir).list().length);
        assertEquals(caughtBefore + 1, Settings2.breakInTotalCount);

        type(lock, RIGHT);
        settle();
        BreakInCacheActivity caught = next(lock, BreakInCacheActivity.class);
        settle();
        ListView list = (ListView) caught.findViewById(R.id.lv_mainlist);
        assertEquals(2, list.getCount());
        View row = list.getChildAt(1);
        assertTrue(((TextView) row.findViewById(R.id.newest_catch_tip)).getText().toString().contains("Victim"));
        ImageView photo = (ImageView) row.findViewById(R.id.btuv_photo);
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            settle();
            sleep(20);
        }
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(48, shown.getWidth());
        assertEquals(64, shown.getHeight());
    }

    IntruderPhoto stored(String name) throws Exception {
        File file = new File(AppConstants.DirPaths.breakInDir, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg());
        out.close();
        IntruderPhoto photo = new IntruderPhoto(file.getPath(), VICTIM);
        BreakInUpdateTask.forInsert(photo).start3();
        settle();
        sleep(5);
        return photo;
    }

    @Test
    public void listGalleryDeleteOneThenCleanAll() throws Exception {
        IntruderPhoto older = stored("1.prcy");
        IntruderPhoto newer = stored("2.prcy");
        SettingAdvancedActivity settings = Robolectric.buildActivity(SettingAdvancedActivity.class).setup().get();
        settings.findViewById(R.id.break_in).findViewById(R.id.item_ripple).performClick();
        BreakInActivity listScreen = next(settings, BreakInActivity.class);
        settle();
        ListView list = (ListView) listScreen.findViewById(R.id.lv_main_instruderP);
        assertEquals(3, list.getCount());

        list.performItemClick(list.getChildAt(1), 1, 0);
        BreakInGalleryActivity gallery = next(listScreen, BreakInGalleryActivity.class);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_photos);
        assertEquals(0, pager.getCurrentItem());
        shadowOf(gallery).clickMenuItem(R.id.delete);
        settle();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, rows());
        assertFalse(new File(newer.getFilePath()).exists());
        assertTrue(new File(older.getFilePath()).exists());

        shadowOf(listScreen).clickMenuItem(R.id.clean);
        settle();
        assertEquals(0, rows());
        assertEquals(0, new File(AppConstants.DirPaths.breakInDir).list().length);
        assertEquals(View.VISIBLE, listScreen.findViewById(R.id.rl_nopic).getVisibility());
    }

    @Test
    public void settingsSwitchAndTries() {
        BreakInActivity listScreen = Robolectric.buildActivity(BreakInActivity.class).setup().get();
        shadowOf(listScreen).clickMenuItem(R.id.settings);
        BreakInSettingsActivity screen = next(listScreen, BreakInSettingsActivity.class);

        screen.findViewById(R.id.break_in_switch).findViewById(R.id.item_ripple).performClick();
        assertFalse(Settings2.breakInOpen);
        Settings2.breakInOpen = true;
        Settings2.load();
        assertFalse(Settings2.breakInOpen);

        screen.findViewById(R.id.break_in_settings).findViewById(R.id.item_ripple).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_choices);
        assertEquals(5, choices.getCount());
        choices.performItemClick(choices.getChildAt(4), 4, 4);
        assertEquals(5, Settings2.breakInTimer);
        assertTrue(((TextView) screen.findViewById(R.id.break_in_settings).findViewById(R.id.switch_text))
                .getText().toString().contains("5"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.break_in_settings).findViewById(R.id.item_ripple).performClick();
        choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_choices);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) choices.getChildAt(4).findViewById(R.id.cb_selected)).isChecked());
    }
}
