package com.dornelin.appsmob.public_.ui.activity;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.await;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.context;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.installHandler;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.media;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.overlays;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.quickScan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.os.Process;
import android.provider.Settings;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInSettingsActivity;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.CleanDefaultLauncher;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.HomeGuidePopupWindowView;
import com.dornelin.appsmob.public_.boost.browser.BrowserUris;
import com.dornelin.appsmob.public_.box.MediaProviderFake;
import com.dornelin.appsmob.public_.browser.database.BrowserDatabase;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Each card of the score screen, from a scan of input the test made, to its fix stored and shown as done. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardsTest {

    private ActivityController<HomeScoreActivity> score;

    @Before
    public void setUp() throws Exception {
        install("com.example.launcher", Intent.CATEGORY_HOME);
        Robolectric.setupContentProvider(MediaProviderFake.class, "media");
    }

    private void openScore() throws Exception {
        quickScan();
        score = Robolectric.buildActivity(HomeScoreActivity.class).setup();
    }

    /** Taps the card's button and returns the screen it opened. */
    private Intent tapCard(int cardId) {
        score.get().findViewById(cardId).findViewById(R.id.tv_score_item_btn).performClick();
        score.pause();
        return shadowOf(score.get()).getNextStartedActivity();
    }

    /** Back on the score screen: the card shows its success panel with the given title. */
    private void assertDone(int cardId, int titleRes) {
        score.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View card = score.get().findViewById(cardId);
        assertEquals(View.VISIBLE, card.findViewById(R.id.score_item_success).getVisibility());
        assertEquals(context().getString(titleRes), ((TextView) card.findViewById(R.id.text_success_title)).getText().toString());
    }

    private static int rows(Uri table, File file) {
        android.database.Cursor c = context().getContentResolver().query(table, null, "_data=?", new String[]{file.getPath()}, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** Opens the card's screen, taps its first row (when listId is not 0) and confirms; it closes after its 3 s toast. */
    private void pickFirstAndConfirm(Intent intent, Class<? extends Activity> type, int listId) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        final Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (listId != 0) {
            RecyclerView list = (RecyclerView) screen.findViewById(listId);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        screen.findViewById(R.id.button_guide).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScanOpensScoreScreenWithACardPerFinding() throws Exception {
        install("com.whatsapp", Intent.CATEGORY_LAUNCHER);
        media("a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(context().getString(R.string.scan_never_scan), text(home.get(), R.id.tv_phone_state_tips));
        // The scan circle's label is its button; each of the seven steps lasts a second.
        home.get().findViewById(R.id.tv_scanview_state).performClick();
        final HomeActivity homeActivity = home.get();
        final Intent[] next = new Intent[1];
        await("the score screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (next[0] = shadowOf(homeActivity).getNextStartedActivity()) != null;
            }
        });
        assertEquals(HomeScoreActivity.class.getName(), next[0].getComponent().getClassName());
        HomeScoreActivity scoreScreen = Robolectric.buildActivity(HomeScoreActivity.class, next[0]).setup().get();
        assertEquals(context().getString(R.string.score_danger), text(scoreScreen, R.id.cur_state));
        // One card per finding: the private app and the photo, no default home, no uninstall protection.
        int[] shown = {R.id.score_recommand_app_item, R.id.score_image_item, R.id.score_home_set_item, R.id.score_uninstall_protect_item};
        int[] hidden = {R.id.score_lock_item, R.id.score_video_item, R.id.score_intruder_item, R.id.score_clean_item, R.id.score_history_item, R.id.score_bookmark_item};
        for (int id : shown) {
            assertEquals(View.VISIBLE, scoreScreen.findViewById(id).getVisibility());
        }
        for (int id : hidden) {
            assertEquals(View.GONE, scoreScreen.findViewById(id).getVisibility());
        }
        assertEquals("1 photos are not hidden", text(scoreScreen.findViewById(R.id.score_image_item), R.id.tv_score_item_title));
        // Back home, the status counts the open findings.
        home.pause().resume();
        assertEquals(context().getString(R.string.scan_to_handle_count, 4), text(home.get(), R.id.tv_phone_state_tips));
    }

    @Test
    public void mediaAndAppCardsHideAndLockWhatTheScanFound() throws Exception {
        install("com.whatsapp", Intent.CATEGORY_LAUNCHER);
        final File image = media("a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        final File video = media("b.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        openScore();

        pickFirstAndConfirm(tapCard(R.id.score_image_item), ScoreHideImageActivity.class, R.id.guide_image);
        assertEquals(0, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image));
        assertDone(R.id.score_image_item, R.string.operate_sucess);

        pickFirstAndConfirm(tapCard(R.id.score_video_item), ScoreHideVideoActivity.class, R.id.guide_video);
        assertEquals(0, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video));
        assertDone(R.id.score_video_item, R.string.operate_sucess);

        // Apps with a usage hint come selected: the user only confirms.
        pickFirstAndConfirm(tapCard(R.id.score_recommand_app_item), ScoreLockAppActivity.class, 0);
        await("whatsapp locked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LockerDao.isItemInScene(LockerDao.getCurrentSceneId(), "com.whatsapp");
            }
        });
        assertDone(R.id.score_recommand_app_item, R.string.lock_success);
    }

    @Test
    public void protectionCardsTurnOnWhatTheScanFoundOff() throws Exception {
        Settings2.save("settings_is_open_break_in", false);
        installHandler("com.android.settings", DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, Intent.CATEGORY_DEFAULT);
        openScore();

        Intent intruder = tapCard(R.id.score_intruder_item);
        assertEquals(BreakInSettingsActivity.class.getName(), intruder.getComponent().getClassName());
        Robolectric.buildActivity(BreakInSettingsActivity.class, intruder).setup().get().findViewById(R.id.break_in_switch).findViewById(R.id.item_ripple).performClick();
        assertTrue(Settings2.breakInOpen);
        assertDone(R.id.score_intruder_item, R.string.score_open_success);

        Intent admin = tapCard(R.id.score_uninstall_protect_item);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        ComponentName receiver = admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        DevicePolicyManager dpm = (DevicePolicyManager) context().getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(receiver);
        assertDone(R.id.score_uninstall_protect_item, R.string.score_open_success);

        // Default home: the guide remembers the current home, turns its own home screen on and shows a banner.
        Intent guide = tapCard(R.id.score_home_set_item);
        Robolectric.buildActivity(CleanDefaultLauncher.class, guide).setup();
        assertEquals("com.example.launcher", CleanDefaultLauncher.getDefaultLauncher());
        ComponentName ownHome = new ComponentName(context(), HomeGuideActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context().getPackageManager().getComponentEnabledSetting(ownHome));
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        assertTrue(overlays(HomeGuidePopupWindowView.class) == 1);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        context().getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, ownHome);
        assertDone(R.id.score_home_set_item, R.string.score_open_success);
        // The Home press that made the choice only ends the guide; later ones go on to the remembered home.
        Robolectric.buildActivity(HomeGuideActivity.class).setup();
        Activity pressed = Robolectric.buildActivity(HomeGuideActivity.class).setup().get();
        assertEquals("com.example.launcher", shadowOf(pressed).getNextStartedActivity().getComponent().getPackageName());

        // Without usage access the scan asks for it; the card opens its settings screen.
        installHandler("com.android.settings", Settings.ACTION_USAGE_ACCESS_SETTINGS, Intent.CATEGORY_DEFAULT);
        AppOpsManager ops = (AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName(), AppOpsManager.MODE_IGNORED);
        openScore();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, tapCard(R.id.score_lock_item).getAction());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertDone(R.id.score_lock_item, R.string.score_open_success);
    }

    /** The stock browser's provider (gone from new devices) with its history and bookmarks tables. */
    public static class StockBrowserFake extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"history", "bookmarks"}) {
                db.execSQL("create table " + table + " (_id integer primary key, title text, url text, favicon blob, visits integer, created integer)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getLastPathSegment(), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void cleanAndBrowserCardsCleanAndMoveWhatTheScanFound() throws Exception {
        // Storage mostly free (the scan's rule for the clean card), and one page in the stock browser's history.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 900, 900);
        Robolectric.setupContentProvider(StockBrowserFake.class, "com.android.browser");
        ContentValues page = new ContentValues();
        page.put("title", "Example");
        page.put("url", "http://example.test/");
        page.put("visits", 2);
        page.put("created", System.currentTimeMillis());
        context().getContentResolver().insert(BrowserUris.HistoryUris.historyUri, page);
        openScore();

        pickFirstAndConfirm(tapCard(R.id.score_history_item), ScoreBrowserRecordActivity.class, R.id.list_view);
        Cursor left = context().getContentResolver().query(BrowserUris.HistoryUris.historyUri, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
        // The private history lists a day label, then the page.
        assertEquals("http://example.test/", BrowserDatabase.getInstance().getHistory().get(1).url);
        assertDone(R.id.score_history_item, R.string.operate_sucess);

        Intent clean = tapCard(R.id.score_clean_item);
        ActivityController<ScoreCleanActivity> cleaning = Robolectric.buildActivity(ScoreCleanActivity.class, clean).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        cleaning.pause().stop().destroy();
        assertDone(R.id.score_clean_item, R.string.score_clean_success);
    }
}
