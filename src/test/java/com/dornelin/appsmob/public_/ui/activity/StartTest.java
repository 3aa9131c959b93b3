package com.dornelin.appsmob.public_.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInActivity;
import com.dornelin.appsmob.public_.boost.activity.BoostActivity;
import com.dornelin.appsmob.public_.box.MediaProviderFake;
import com.dornelin.appsmob.public_.box.media.MediaStoreManager;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.ui.activity.ImageHideWrapperActivity;
import com.dornelin.appsmob.public_.box.ui.activity.PrivacyFileActivity;
import com.dornelin.appsmob.public_.box.ui.activity.VideoHideMainActivity;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserMainActivity;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerMainActivity;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start from the launcher intent: permissions, first-run wizard, lock screen on later starts, home
 * and its tabs. The test plays the user (taps) and the system (runs the started services and activities).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;
    private File dcim;
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Class<?>, ActivityController<? extends Activity>> running = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProviderFake.class, "media");
        dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "image/jpeg");
        putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", "image/jpeg");
        putMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", "video/mp4");
        putMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "d.mp4", "video/mp4");
        install("com.example.home", "Home", Intent.CATEGORY_HOME);
        install("com.example.chat", "Chat", Intent.CATEGORY_LAUNCHER);
        install("com.example.mail", "Mail", Intent.CATEGORY_LAUNCHER);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @Test
    public void firstStartGoesThroughTheWizardToHome() throws Exception {
        Activity guide = next(launch());
        assertEquals(GuideActivity.class, guide.getClass());

        // hide the two photos, then the two videos
        for (int list : new int[] {R.id.guide_image, R.id.guide_video}) {
            ViewGroup items = guide.findViewById(list);
            waitUntil(() -> items.getVisibility() == View.VISIBLE && items.getChildCount() == 2);
            items.getChildAt(0).performClick();
            items.getChildAt(1).performClick();
            guide.findViewById(R.id.button_guide).performClick();
            waitUntil(() -> items.getVisibility() != View.VISIBLE);
        }
        // lock the two apps
        ViewGroup apps = guide.findViewById(R.id.guide_app);
        waitUntil(() -> apps.getVisibility() == View.VISIBLE && apps.getChildCount() == 2);
        apps.getChildAt(0).performClick();
        apps.getChildAt(1).performClick();
        guide.findViewById(R.id.button_guide).performClick();
        waitUntil(() -> apps.getVisibility() != View.VISIBLE);
        // the PIN, twice; then the security question
        enterPin(guide, "1379");
        TextView stepTip = guide.findViewById(R.id.step_tip);
        waitUntil(() -> app.getString(R.string.lock_set_step2).equals(stepTip.getText().toString()));
        enterPin(guide, "1379");
        waitUntil(() -> guide.findViewById(R.id.et_anwser) != null);
        ((EditText) guide.findViewById(R.id.et_anwser)).setText("Rex");
        guide.findViewById(R.id.button_guide).performClick();

        assertEquals(HomeActivity.class, next(guide).getClass());
        SecureQuestion question = new SecureQuestion(); // saved last, on the tasks' one thread
        waitUntil(() -> {
            LockerDao.loadSecureItem(question);
            return "Rex".equals(question.getAnswer());
        });
        for (String name : new String[] {"a.jpg", "b.jpg", "c.mp4", "d.mp4"}) {
            assertFalse(name, new File(dcim, name).exists());
        }
        assertEquals(0, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(0, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        assertEquals(2, items(MediaStoreManager.getInstance().getImages()));
        assertEquals(2, items(MediaStoreManager.getInstance().getVideos()));
        waitUntil(() -> LockerDao.isItemInScene(LockerDao.getCurrentSceneId(), "com.example.chat")
                && LockerDao.isItemInScene(LockerDao.getCurrentSceneId(), "com.example.mail"));
        PasswordBean pin = LockerStateTask.newState();
        assertEquals("1379", pin.getPassword());
        assertEquals(1, pin.getType());
    }

    @Test
    public void laterStartUnlocksWithThePinOnly() throws Exception {
        PasswordBean stored = new PasswordBean();
        stored.setPassword("1379");
        stored.setType(1);
        assertTrue(LockerDao.saveSecureItem(stored));

        Activity lock = next(launch());
        assertEquals(LockerScreenActivity.class, lock.getClass());
        assertNull(waitForActivity(20)); // nothing but the lock screen, whatever the start still sends

        enterPin(lock, "2468");
        assertNull(waitForActivity(20));
        assertFalse(lock.isFinishing());

        enterPin(lock, "1379");
        assertTrue(lock.isFinishing());
        assertEquals(HomeActivity.class, next(lock).getClass());
    }

    @Test
    public void eachHomeTabOpensItsScreen() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Object[][] tabs = {
                {R.id.hidden_image, ImageHideWrapperActivity.class},
                {R.id.hidden_video, VideoHideMainActivity.class},
                {R.id.intrusion, BreakInActivity.class},
                {R.id.app_lock, LockerMainActivity.class},
                {R.id.pf_file, PrivacyFileActivity.class},
                {R.id.clear_speed, BoostActivity.class},
                {R.id.home_discovery, BrowserMainActivity.class},
                {R.id.nav_settings_advanced, SettingAdvancedActivity.class},
                {R.id.nat_store, StoreThemeListActivity.class},
                {R.id.nav_settings, SettingsActivity.class},
        };
        for (Object[] tab : tabs) {
            String name = app.getResources().getResourceEntryName((Integer) tab[0]);
            Bitmap icon = ((BitmapDrawable) ((ImageView) home.findViewById((Integer) tab[0]).findViewById(R.id.image)).getDrawable()).getBitmap();
            assertNotEquals(name + "'s icon on the white tab area", Color.WHITE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
            home.findViewById((Integer) tab[0]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(name, intent);
            assertEquals(((Class<?>) tab[1]).getName(), intent.getComponent().getClassName());
        }
    }

    // ---- the user's and the system's part

    /** Starts the manifest's launcher activity; taps its permission dialog and grants what it asks for. */
    private Activity launch() {
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(SplashActivity.class, splash.getClass());
        ShadowDialog.getLatestDialog().findViewById(R.id.androidm_dialog_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return splash;
    }

    private static final int[] KEYS = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9};

    /** Taps the PIN on the number pad the screen shows. */
    private static void enterPin(Activity screen, String pin) {
        for (char digit : pin.toCharArray()) {
            screen.findViewById(KEYS[digit - '0']).findViewById(R.id.locker_pwd_number_fg).performClick();
        }
        idle(100);
    }

    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.put(type, controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen the app starts. */
    private Activity next(Activity from) throws Exception {
        Intent intent = waitForActivity(1000);
        assertNotNull("no screen after " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    /**
     * Waits (main looper idled, the app's background threads real) for an activity start that needs a new
     * screen; a start of a live single-instance activity goes to its onNewIntent, as the system does.
     */
    private Intent waitForActivity(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            deliverServices();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                ActivityController<? extends Activity> live =
                        running.get(Class.forName(intent.getComponent().getClassName()));
                if (live == null || live.get().isFinishing() || app.getPackageManager()
                        .getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
                    return intent;
                }
                live.newIntent(intent);
            }
            idle(50);
            Thread.sleep(10);
        }
        return null;
    }

    /** Runs the services the app started: one instance per class, each start delivered to it. */
    private void deliverServices() throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = services.get(type);
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                services.put(type, controller);
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
    }

    private static void waitUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ---- the device: media store with files, installed apps

    private void putMedia(Uri table, String name, String mime) throws Exception {
        File file = new File(dcim, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes("UTF-8"));
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATE_ADDED, 1700000000L);
        values.put("bucket_id", 7);
        values.put("bucket_display_name", "Camera");
        values.put("duration", 61000L);
        app.getContentResolver().insert(table, values);
    }

    private int rows(Uri table) {
        try (Cursor cursor = app.getContentResolver().query(table, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private static int items(List<MediaBucket> buckets) {
        int count = 0;
        for (MediaBucket bucket : buckets) {
            count += bucket.getItems().size();
        }
        return count;
    }

    private void install(String packageName, String label, String category) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
