package com.dornelin.appsmob.public_.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dornelin.appsmob.public_.box.media.MediaStoreManager;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.config.PrefBinder;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.helper.scan.task.ScanController;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Shared steps of the score, report, prompt and settings tests. */
public final class UiTestSupport {

    private UiTestSupport() {
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Process-wide state of the parts these tests run (singletons holding a context, a database, a cache, flags). */
    private static final String[] PROCESS_STATE = {"box.media.MediaStoreManager.instance",
            "browser.database.BrowserDatabase.instance", "helper.score.ScoreManager.instance",
            "ui.activity.HomeScoreActivity.pendingLayout", "ui.activity.SplashActivity.fromDaily",
            "ui.dialog.guide.home.activity.CleanDefaultLauncher.cachedLauncher",
            "ui.dialog.guide.home.activity.CleanDefaultLauncher.launching", "ui.dialog.guide.home.HomeGuidePopupManager.instance",
            "helper.install.InstallPermissionWindow.instance", "ui.receiver.ChannelPreferences.instance",
            "ui.dialog.guide.flow.GuidePreferences.instance", "locker.ui.receiver.PackageChangeReceiver.instance",
            "ui.service.DailyPrivacyService.lastShownTime"};

    /**
     * Each test as in a new app process, and the JVM left so for the next test: Robolectric makes a new application
     * per test but keeps the app's static state, which a device's process would not have.
     */
    public static TestRule newProcess() {
        return new ExternalResource() {
            private final Map<String, Object> settings = new HashMap<>();
            private final TimeZone zone = TimeZone.getDefault();

            @Override
            protected void before() throws Exception {
                clear();
                for (Field field : Settings2.class.getFields()) {
                    PrefBinder.PrefField pref = field.getAnnotation(PrefBinder.PrefField.class);
                    if (pref != null) {
                        settings.put(pref.key(), field.get(null));
                    }
                }
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
                settings.forEach(Settings2::save);
                // The vault's records sit on the shared storage, which outlives a process: emptied, as found.
                MediaStoreManager vault = MediaStoreManager.getInstance();
                for (MediaBucket album : vault.getImages()) {
                    album.getItems().forEach(vault::deleteImage);
                }
                for (MediaBucket album : vault.getVideos()) {
                    album.getItems().forEach(vault::deleteVideo);
                }
                try {
                    clear();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /** Puts the device in a time zone where it is now half past the given hour (the rule restores the zone). */
    public static void localTime(int hour) {
        long offset = ((hour * 60 + 30) * 60000L - System.currentTimeMillis() % 86400000L + 86400000L) % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "device"));
    }

    private static void clear() throws Exception {
        for (String name : PROCESS_STATE) {
            int dot = name.lastIndexOf('.');
            Field field = Class.forName("com.dornelin.appsmob.public_." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : field.getType() == long.class ? (Object) 0L : null);
        }
        Field prefs = SharedPrefs.class.getDeclaredField("instances");
        prefs.setAccessible(true);
        ((Map<?, ?>) prefs.get(null)).clear();
    }

    /** Installs a package with one MAIN activity in the category (HOME, LAUNCHER). */
    public static void install(String pkg, String category, String... permissions) throws Exception {
        installHandler(pkg, Intent.ACTION_MAIN, category, permissions);
    }

    /** Installs a package with one activity that handles the action in the category. */
    public static void installHandler(String pkg, String action, String category, String... permissions) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Runs the main looper (10 ms of its clock a step) until the condition holds; the app's workers are real threads. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The last of the services of the class started since the last look, or null. */
    public static Intent started(Class<?> service) {
        Intent found = null;
        for (Intent i; (i = shadowOf(context()).getNextStartedService()) != null; ) {
            found = service.getName().equals(i.getComponent().getClassName()) ? i : found;
        }
        return found;
    }

    /** The system's broadcast for a newly installed package. */
    public static void packageAdded(String pkg) {
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's privacy scan without the per-step pauses and waits until it has committed its items. */
    public static void quickScan() throws Exception {
        AtomicBoolean finished = new AtomicBoolean();
        new ScanController(new ScoreListener() {
            @Override
            public void onScoreClick(ScoreInfo item) {
            }

            @Override
            public void onScoreAction(ScoreInfo item) {
                finished.compareAndSet(false, item == null);
            }
        }).start();
        await("the scan", finished::get);
    }

    /** Views of the class in the windows the app has added to the window manager, the last added last. */
    public static <T extends View> List<T> overlays(Class<T> type) {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        List<T> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            collect(view, type, found);
        }
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** A file under DCIM with its row in the device's media store, as the system scanner leaves it. */
    public static File media(String name, Uri table, String mime) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[2048]);
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("title", name);
        values.put("mime_type", mime);
        values.put("date_added", System.currentTimeMillis() / 1000);
        values.put("bucket_id", 7);
        values.put("bucket_display_name", "DCIM");
        values.put("duration", mime.startsWith("video") ? 5000 : null);
        context().getContentResolver().insert(table, values);
        return file;
    }
}
