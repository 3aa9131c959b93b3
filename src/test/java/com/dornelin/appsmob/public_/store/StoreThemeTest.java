package com.dornelin.appsmob.public_.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.config.ThemeListLoader;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.locker.ui.service.ThemeService;
import com.dornelin.appsmob.public_.store.download.ThemeDownloadManager;
import com.dornelin.appsmob.public_.store.oss.OssHelper;
import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeDetailActivity;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeListActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import oss.OssObjectServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The theme store against the OSS stand-in (stubs/oss) on 127.0.0.1: online list, download, apply,
 * local list, the lock screen's look, the plug-in binder, and a theme the server lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreThemeTest {

    private static final int BLUE = 0xFF1565C0;
    private static final int GREEN = 0xFF2E7D32;

    /** One server for the run: OssHelper keeps the client it builds first. */
    private static String endpoint;

    private Application app;

    @Before
    public void setUp() throws Exception {
        if (endpoint == null) {
            endpoint = new OssObjectServer(new File("stubs/oss")).start();
            System.setProperty("oss.endpoint", endpoint);
            Field client = OssHelper.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // the device's home screen and a locked app
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        install("com.example.mail", null);
    }

    @Test
    public void storeListsDownloadsAndAppliesTheme() throws Exception {
        ActivityController<StoreThemeListActivity> storeScreen = Robolectric.buildActivity(StoreThemeListActivity.class).setup();
        StoreThemeListActivity store = storeScreen.get();
        final ListView list = (ListView) store.getSupportFragmentManager().findFragmentById(R.id.fragment_store_layout).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2 && list.getChildCount() == 2;
            }
        });
        assertEquals("Blue", ((TextView) list.getChildAt(0).findViewById(R.id.locker_title)).getText().toString());
        assertEquals("Green", ((TextView) list.getChildAt(1).findViewById(R.id.locker_title)).getText().toString());
        final ImageView banner = (ImageView) list.getChildAt(0).findViewById(R.id.theme_preview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals(BLUE, ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(1, 1));

        // detail: download, with the store behind it on its local themes, then apply
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(store).getNextStartedActivity();
        final ThemeItem blue = open.getParcelableExtra("data");
        // a rotation recreates the screen and its fragment
        StoreThemeDetailActivity detail = Robolectric.buildActivity(StoreThemeDetailActivity.class, open).setup().recreate().get();
        final TextView button = (TextView) detail.findViewById(R.id.downloadButton);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        shadowOf(store).clickMenuItem(R.id.store_toggle);
        store.getSupportFragmentManager().executePendingTransactions();
        final GridView grid = (GridView) store.getSupportFragmentManager().findFragmentById(R.id.fragment_store_layout).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Apply".equals(button.getText().toString());
            }
        });
        assertEquals(-1, ThemeDownloadManager.getInstance().getProgress(blue.download));
        assertTrue(new File(blue.getDownloadPath()).isFile());
        button.performClick();
        assertEquals("Applied", button.getText().toString());
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());

        // local themes: the downloaded archive, shown as applied
        storeScreen.pause().resume();
        final String key = blue.getDownloadPath();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return position(grid, key) >= 0 && grid.getChildCount() == grid.getAdapter().getCount();
            }
        });
        int row = position(grid, key);
        assertEquals("Blue Theme", ((ThemeListLoader.ThemeInfo) grid.getAdapter().getItem(row)).label);
        grid.performItemClick(grid.getChildAt(row), row, row);
        StoreThemeDetailActivity local = Robolectric.buildActivity(StoreThemeDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().recreate().get();
        assertEquals(View.VISIBLE, local.findViewById(R.id.had_applay).getVisibility());
        assertEquals(View.GONE, local.findViewById(R.id.not_applay).getVisibility());

        assertEquals(BLUE, lockScreenWallpaper());
    }

    @Test
    public void pluginAppliesItsThemeThroughBinder() throws Exception {
        String green = "com.dornelin.appsmob.public.zip.theme.green";
        install(green, new File("stubs/oss/zxl-new-theme/data_google/themes/green/theme.apk").getAbsolutePath());

        IBinder binder = Robolectric.buildService(ThemeService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.dornelin.appsmob.public.IThemeInterface");
        data.writeString(green);
        data.writeInt(0);
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(1, reply.readInt());

        assertEquals(GREEN, lockScreenWallpaper());
    }

    @Test
    public void themeMissingOnServerFailsDownload() throws Exception {
        ThemeItem red = new ThemeItem();
        assertTrue(red.load("data_google/themes/", new JSONObject("{\"object\": \"red\", \"name\": \"Red\","
                + " \"banner\": \"banner.png\", \"download\": \"theme.apk\", \"pics\": [\"pic_1.png\", \"pic_2.png\"]}")));
        StoreThemeDetailActivity detail = Robolectric.buildActivity(StoreThemeDetailActivity.class,
                new Intent(app, StoreThemeDetailActivity.class).putExtra("data", red)).setup().get();
        final TextView button = (TextView) detail.findViewById(R.id.downloadButton);
        button.performClick();
        assertFalse(button.isEnabled());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return button.isEnabled();
            }
        });
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", button.getText().toString());
        assertFalse(new File(red.getDownloadPath()).exists());
    }

    /**
     * Hands the theme change the store sent to the lock process's UI service, then has it lock an
     * app; returns the colour of the lock screen's background.
     */
    private int lockScreenWallpaper() throws Exception {
        Intent change;
        do {
            change = shadowOf(app).getNextStartedService();
        } while (change != null && !"action_theme_change".equals(change.getAction()));
        Robolectric.buildService(LockerUiService.class, change).create().startCommand(0, 1)
                .withIntent(new Intent(app, LockerUiService.class).setAction("action.locker.app")
                        .putExtra("data_pkg_name", "com.example.mail")).startCommand(0, 2);
        final Intent[] lock = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && LockerScreenActivity.class.getName().equals(next.getComponent().getClassName())) {
                    lock[0] = next;
                }
                return lock[0] != null;
            }
        });
        LockerScreenActivity screen = Robolectric.buildActivity(LockerScreenActivity.class, lock[0]).setup().get();
        return ((BitmapDrawable) screen.findViewById(R.id.locker_panel).getBackground()).getBitmap().getPixel(1, 1);
    }

    private void install(String packageName, String apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static int position(GridView grid, String key) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (key.equals(((ThemeListLoader.ThemeInfo) grid.getAdapter().getItem(i)).key)) {
                return i;
            }
        }
        return -1;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
