package com.dornelin.appsmob.public_.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.activity.BoostActivity;
import com.dornelin.appsmob.public_.boost.clean.CleanHostFragment;
import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.helper.score.item.DataCleanItem;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.activity.ScoreCleanActivity;
import com.dornelin.appsmob.public_.utils.common.FileSizeFormatter;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Phone boost from the home tab's BoostActivity: scan, memory figures, clean, result page, cool-down.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    static final long TOTAL_KB = 4L << 20;
    static final long AVAIL_KB = 1L << 20;

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = TOTAL_KB << 10;
        info.availMem = AVAIL_KB << 10;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        install("com.example.game", 0);
        install("com.example.chat", 0);
        install("com.example.dialer", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.launcher", 0);
        install("com.jiubang.goscreenlock", 0);
        install("com.example.keyboard", 0);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("com.example.keyboard", "Ime", "Keyboard", null)));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filterOf(home));
        // Process-wide holders of the app: start each test from a fresh scan and no past clean.
        ReflectionHelpers.setStaticField(BoostDataManager.class, "instance", null);
        SharedPrefs.getPreferences("clean_data").edit().clear().commit();
    }

    static IntentFilter filterOf(Intent intent) {
        IntentFilter filter = new IntentFilter(intent.getAction());
        for (String category : intent.getCategories()) {
            filter.addCategory(category);
        }
        return filter;
    }

    void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static List<AppItem> awaitScan() throws InterruptedException {
        for (int i = 0; i < 500 && BoostDataManager.getInstance().getItems() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return BoostDataManager.getInstance().getItems();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void boostListsAppsCleansAndShowsFreedMemoryThenCoolsDown() throws Exception {
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class).setup();
        BoostActivity activity = controller.get();
        List<AppItem> items = awaitScan();

        // The scan keeps user apps, and marks the ignored one; system, home, keyboard and own apps are left out.
        List<String> packages = new ArrayList<>();
        for (AppItem item : items) {
            packages.add(item.packageName + (item.ignored ? " (ignored)" : ""));
        }
        assertEquals("[com.example.game, com.example.chat, com.jiubang.goscreenlock (ignored)]", packages.toString());
        // 3 GB of 4 GB in use.
        assertEquals("75", text(activity, R.id.percent_tv));
        assertEquals("3072M/4096M", text(activity, R.id.ram_tv));

        activity.findViewById(R.id.boost_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(page), page instanceof CleanHostFragment);
        // Apps are stopped in list order; the ignored one, listed last, is passed over.
        assertEquals("com.example.chat",
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        // The clean counts 30-40 % of the used memory as freed; the page counts up to that figure.
        long freedKb = SharedPrefs.getPreferences("clean_data").getLong("clean_fake_available_memory", 0) - AVAIL_KB;
        assertTrue(String.valueOf(freedKb), freedKb >= (TOTAL_KB - AVAIL_KB) * 3 / 10
                && freedKb <= (TOTAL_KB - AVAIL_KB) * 4 / 10);
        FileSizeFormatter.FormattedSize size = FileSizeFormatter.format(freedKb * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        String figure = Float.valueOf(size.value) + size.unit.label;
        assertEquals(figure, text(activity, R.id.tv_clean_size));

        // Turning the device keeps the result page, with the same figure, in front.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof CleanHostFragment);
        assertEquals(figure, text(activity, R.id.tv_clean_size));

        // Back to the main screen, which now shows the memory left after the clean; a second boost is refused.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((4096 - (AVAIL_KB + freedKb) / 1024) + "M/4096M", text(activity, R.id.ram_tv));
        activity.findViewById(R.id.boost_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.not_clean_boost), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof CleanHostFragment);
    }

    @Test
    public void scoreCardCleanReportsTheFreedFigureToPageAndCard() throws Exception {
        BoostDataManager.getInstance().refreshIfEmpty();
        awaitScan();
        // The "data to clean" card opens the result page without the boost button's gate.
        DataCleanItem card = new DataCleanItem(false, 0);
        card.launch(Robolectric.buildActivity(HomeScoreActivity.class).setup().get());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScoreCleanActivity.class.getName(), started.getComponent().getClassName());
        ScoreCleanActivity page = Robolectric.buildActivity(ScoreCleanActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        long freedKb = SharedPrefs.getPreferences("clean_data").getLong("clean_fake_available_memory", 0) - AVAIL_KB;
        assertTrue(String.valueOf(freedKb), freedKb >= (TOTAL_KB - AVAIL_KB) * 3 / 10);
        FileSizeFormatter.FormattedSize size = FileSizeFormatter.format(freedKb * 1024);
        String figure = Float.valueOf(size.value) + size.unit.label;
        assertEquals(figure, ((TextView) page.findViewById(R.id.tv_clean_size)).getText().toString());
        assertTrue(card.checkDone());
        assertTrue(card.resultText.toString(), card.resultText.toString().contains(figure));
    }

    @Test
    public void boostWithNoAppToStopStillGetsItsResult() throws Exception {
        for (String pkg : new String[] {"com.example.game", "com.example.chat", "com.jiubang.goscreenlock"}) {
            shadowOf(app.getPackageManager()).removePackage(pkg);
        }
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertTrue(awaitScan().isEmpty());
        activity.findViewById(R.id.boost_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(text(activity, R.id.tv_clean_size).isEmpty());
    }
}
