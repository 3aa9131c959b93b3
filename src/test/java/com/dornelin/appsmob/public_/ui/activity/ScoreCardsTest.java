package com.dornelin.appsmob.public_.ui.activity;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.await;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.context;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.installHandler;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.media;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.newProcess;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.overlays;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.quickScan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInSettingsActivity;
import com.dornelin.appsmob.public_.boost.browser.BrowserUris;
import com.dornelin.appsmob.public_.box.MediaProviderFake;
import com.dornelin.appsmob.public_.browser.database.BrowserDatabase;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.helper.AdvancedProtectionHelper;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.HomeGuidePopupWindowView;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.CleanDefaultLauncher;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.LauncherSelectActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/** Each card of the score screen, from a scan of input the test made, to its fix stored and shown as done. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardsTest {

    @Rule
    public final TestRule process = newProcess();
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
        assertEquals(context().getString(titleRes), text(card, R.id.text_success_title));
    }

    /** Waits until the table has no row left (for the file, when given): the app's tasks run on their own threads. */
    private static void awaitGone(Uri table, File file) throws Exception {
        await("the row gone from " + table, () -> {
            try (Cursor c = context().getContentResolver().query(table, null, file == null ? null : "_data=?",
                    file == null ? null : new String[]{file.getPath()}, null)) {
                return c.getCount() == 0;
            }
        });
    }

    /** Opens the card's screen, taps its first row (when listId is not 0) and confirms; it closes after its 3 s toast. */
    private void pickFirstAndConfirm(Intent intent, Class<? extends Activity> type, int listId) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (listId != 0) {
            ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        screen.findViewById(R.id.button_guide).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await("the screen to close", screen::isFinishing);
    }

    /** The user picks the app's home screen (which the home card's guide turns on) as the default home. */
    private static void chooseOwnHome() {
        ComponentName ownHome = new ComponentName(context(), HomeGuideActivity.class);
        context().getPackageManager().setComponentEnabledSetting(ownHome, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        context().getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, ownHome);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScanShowsACardPerFindingAndTheMediaAndAppCardsHideAndLockThem() throws Exception {
        install("com.whatsapp", Intent.CATEGORY_LAUNCHER);
        File image = media("a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        File video = media("b.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The scan circle's label is its button; each of the seven steps lasts a second.
        home.get().findViewById(R.id.tv_scanview_state).performClick();
        Intent[] next = new Intent[1];
        await("the score screen", () -> (next[0] = shadowOf(home.get()).getNextStartedActivity()) != null);
        score = Robolectric.buildActivity(HomeScoreActivity.class, next[0]).setup();
        assertEquals(context().getString(R.string.score_danger), text(score.get().getWindow().getDecorView(), R.id.cur_state));
        // One card per finding (the private app, the photo, the video, no default home, no uninstall protection).
        int[] cards = {R.id.score_recommand_app_item, R.id.score_image_item, R.id.score_video_item, R.id.score_home_set_item,
                R.id.score_uninstall_protect_item, R.id.score_lock_item, R.id.score_intruder_item, R.id.score_clean_item, R.id.score_history_item};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(i < 5 ? View.VISIBLE : View.GONE, score.get().findViewById(cards[i]).getVisibility());
        }
        assertEquals("1 photos are not hidden", text(score.get().findViewById(R.id.score_image_item), R.id.tv_score_item_title));
        home.pause().resume(); // back home, the status counts the open findings
        assertEquals(context().getString(R.string.scan_to_handle_count, 5), text(home.get().getWindow().getDecorView(), R.id.tv_phone_state_tips));

        pickFirstAndConfirm(tapCard(R.id.score_image_item), ScoreHideImageActivity.class, R.id.guide_image);
        awaitGone(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        assertDone(R.id.score_image_item, R.string.operate_sucess);

        pickFirstAndConfirm(tapCard(R.id.score_video_item), ScoreHideVideoActivity.class, R.id.guide_video);
        awaitGone(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        assertDone(R.id.score_video_item, R.string.operate_sucess);

        // Apps with a usage hint come selected: the user only confirms.
        pickFirstAndConfirm(tapCard(R.id.score_recommand_app_item), ScoreLockAppActivity.class, 0);
        await("whatsapp locked", () -> LockerDao.isItemInScene(LockerDao.getCurrentSceneId(), "com.whatsapp"));
        assertDone(R.id.score_recommand_app_item, R.string.lock_success);
    }

    @Test
    public void protectionCardsTurnOnWhatTheScanFoundOff() throws Exception {
        Settings2.save("settings_is_open_break_in", false);
        installHandler("com.android.settings", DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, Intent.CATEGORY_DEFAULT);
        openScore();

        Robolectric.buildActivity(BreakInSettingsActivity.class, tapCard(R.id.score_intruder_item)).setup().get()
                .findViewById(R.id.break_in_switch).findViewById(R.id.item_ripple).performClick();
        assertTrue(Settings2.breakInOpen);
        assertDone(R.id.score_intruder_item, R.string.score_open_success);

        Intent admin = tapCard(R.id.score_uninstall_protect_item);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        shadowOf(context().getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertDone(R.id.score_uninstall_protect_item, R.string.score_open_success);

        // Default home: the guide remembers the current home, turns its own home screen on and shows a banner.
        Robolectric.buildActivity(CleanDefaultLauncher.class, tapCard(R.id.score_home_set_item)).setup();
        assertEquals("com.example.launcher", CleanDefaultLauncher.getDefaultLauncher());
        ComponentName ownHome = new ComponentName(context(), HomeGuideActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context().getPackageManager().getComponentEnabledSetting(ownHome));
        assertEquals(1, overlays(HomeGuidePopupWindowView.class).size());
        assertTrue(shadowOf(context()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        chooseOwnHome();
        assertDone(R.id.score_home_set_item, R.string.score_open_success);
        // The Home press that made the choice only ends the guide; later ones go on to the remembered home.
        Robolectric.buildActivity(HomeGuideActivity.class).setup();
        Activity pressed = Robolectric.buildActivity(HomeGuideActivity.class).setup().get();
        assertEquals("com.example.launcher", shadowOf(pressed).getNextStartedActivity().getComponent().getPackageName());
        // With the remembered home gone, Home offers the other homes, and the pick becomes the remembered one.
        shadowOf(context().getPackageManager()).removeActivity(new ComponentName("com.example.launcher", "com.example.launcher.Main"));
        shadowOf(context().getPackageManager()).removePackage("com.example.launcher");
        install("com.example.other", Intent.CATEGORY_HOME);
        Intent picker = shadowOf(Robolectric.buildActivity(HomeGuideActivity.class).setup().get()).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(LauncherSelectActivity.class, picker).setup().get();
        select.findViewById(R.id.item1).performClick();
        assertEquals("com.example.other", shadowOf(select).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("com.example.other", CleanDefaultLauncher.getDefaultLauncher());

        // Without usage access the scan asks for it; the card opens its settings screen.
        installHandler("com.android.settings", Settings.ACTION_USAGE_ACCESS_SETTINGS, Intent.CATEGORY_DEFAULT);
        AppOpsManager ops = context().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName(), AppOpsManager.MODE_IGNORED);
        openScore();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, tapCard(R.id.score_lock_item).getAction());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertDone(R.id.score_lock_item, R.string.score_open_success);
    }

    /** The stock browser's provider (gone from new devices): its history and bookmarks tables. */
    public static class StockBrowserFake extends ContentProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            for (String table : new String[]{"history", "bookmarks"}) {
                db.execSQL("create table " + table + " (_id integer primary key, title, url, favicon blob, visits, created)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query(uri.getLastPathSegment(), columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return db.delete(uri.getLastPathSegment(), where, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void cleanAndBrowserCardsCleanAndMoveWhatTheScanFound() throws Exception {
        // Storage mostly full (the scan's rule for the clean card), 3 GB of 4 GB RAM in use, one page in the stock browser's history.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100);
        ActivityManager.MemoryInfo ram = new ActivityManager.MemoryInfo();
        ram.totalMem = 4L << 30;
        ram.availMem = 1L << 30;
        shadowOf(context().getSystemService(ActivityManager.class)).setMemoryInfo(ram);
        Robolectric.setupContentProvider(StockBrowserFake.class, "com.android.browser");
        ContentValues page = new ContentValues();
        page.put("title", "Example");
        page.put("url", "http://example.test/");
        page.put("visits", 2);
        page.put("created", System.currentTimeMillis());
        context().getContentResolver().insert(BrowserUris.HistoryUris.historyUri, page);
        // Nothing else open: uninstall protection on, the app's home the default.
        shadowOf(context().getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(context(), AdvancedProtectionHelper.class));
        chooseOwnHome();
        openScore();

        pickFirstAndConfirm(tapCard(R.id.score_history_item), ScoreBrowserRecordActivity.class, R.id.list_view);
        awaitGone(BrowserUris.HistoryUris.historyUri, null);
        // The private history lists a day label, then the page.
        assertEquals("http://example.test/", BrowserDatabase.getInstance().getHistory().get(1).url);
        assertDone(R.id.score_history_item, R.string.operate_sucess);

        // Back from the clean screen before it cleaned: the card is still to be fixed.
        tapCard(R.id.score_clean_item);
        score.resume();
        assertEquals(View.GONE, score.get().findViewById(R.id.score_clean_item).findViewById(R.id.score_item_success).getVisibility());
        ActivityController<ScoreCleanActivity> cleaning = Robolectric.buildActivity(ScoreCleanActivity.class, tapCard(R.id.score_clean_item)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        cleaning.pause().stop().destroy();
        assertDone(R.id.score_clean_item, R.string.score_clean_success);
        String cleaned = text(score.get().findViewById(R.id.score_clean_item), R.id.text_success_describ);
        assertTrue(cleaned, cleaned.matches("[1-9][0-9.]*[MG]B cleaned")); // the boost's share of the RAM in use
        // Every card fixed: the screen reaches its fully safe level.
        assertEquals(context().getString(R.string.score_be_safety_already), text(score.get().getWindow().getDecorView(), R.id.privacy_describe));
    }
}
