package com.dornelin.appsmob.public_.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dornelin.appsmob.public_.helper.scan.task.ScanController;
import com.dornelin.appsmob.public_.ui.service.PackageInstallService;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Shared steps of the score, report and prompt tests: installed apps, waiting on the app's threads, a quick scan. */
public final class UiTestSupport {

    private UiTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a package with one MAIN activity in the given category (HOME, LAUNCHER). */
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
        PackageManager pm = context().getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /** Runs the main looper (10 ms of its clock a step) until the condition holds; the app's worker threads are real threads. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The system's broadcast for an installed package, then the prompt service it led to (or null). */
    public static Intent packageAdded(String pkg) {
        Application app = (Application) context();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (PackageInstallService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Runs the app's privacy scan without the per-step pauses and waits until it has committed its items. */
    public static void quickScan() throws Exception {
        final AtomicBoolean finished = new AtomicBoolean();
        new ScanController(new ScoreListener() {
            @Override
            public void onScoreClick(ScoreInfo item) {
            }

            @Override
            public void onScoreAction(ScoreInfo item) {
                if (item == null) {
                    finished.set(true);
                }
            }
        }).start();
        await("the scan", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished.get();
            }
        });
    }

    /** Views of the given class in the windows the app has added to the window manager. */
    public static int overlays(Class<? extends View> type) {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            collect(view, type, found);
        }
        return found.size();
    }

    /** The last view of the given class in the app's windows, or null. */
    public static <T extends View> T overlay(Class<T> type) {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            collect(view, type, found);
        }
        return found.isEmpty() ? null : type.cast(found.get(found.size() - 1));
    }

    private static void collect(View view, Class<? extends View> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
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
        java.nio.file.Files.write(file.toPath(), new byte[2048]);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put("bucket_id", 7);
        values.put("bucket_display_name", "DCIM");
        if (mime.startsWith("video")) {
            values.put("duration", 5000);
        }
        context().getContentResolver().insert(table, values);
        return file;
    }
}
