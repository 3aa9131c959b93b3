package com.dornelin.appsmob.public_.ui.service;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.await;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.context;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.media;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.overlay;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.MediaProviderFake;
import com.dornelin.appsmob.public_.helper.daily.DailyPrivacyNotiScanView;
import com.dornelin.appsmob.public_.helper.daily.DailyPrivacyViewRedVersion;
import com.dornelin.appsmob.public_.ui.activity.HomeActivity;
import com.dornelin.appsmob.public_.ui.activity.HomeScoreActivity;
import com.dornelin.appsmob.public_.ui.activity.SplashActivity;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The evening privacy report: due once a day from 21:00, it shows the full scan's counts and leads to the score screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the device in a time zone where it is now the given local hour (and half past). */
    private static void localTime(int hour) {
        long now = System.currentTimeMillis();
        long offset = (hour * 60 + 30) * 60000L - now % 86400000L;
        offset = ((offset % 86400000L) + 86400000L) % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "device"));
    }

    /** The report service among the services started since the last look, or null. */
    private static Intent reportStarted(Application app) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DailyPrivacyService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void dueReportShowsScanCountsOnceAndOptimizeOpensScore() throws Exception {
        Application app = (Application) context();
        install("com.whatsapp", Intent.CATEGORY_LAUNCHER);
        Robolectric.setupContentProvider(MediaProviderFake.class, "media");
        media("a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        ShadowSettings.setCanDrawOverlays(true);
        // Last shown yesterday.
        SharedPrefs.getPreferences("sp_default_multi_process").edit()
                .putLong("show_daily_privacy_timer", System.currentTimeMillis() - 86400000L).commit();

        localTime(14);
        DailyPrivacyService.showIfDue();
        assertNull(reportStarted(app));

        localTime(22);
        DailyPrivacyService.showIfDue();
        Intent started = reportStarted(app);
        Robolectric.buildService(DailyPrivacyService.class, started).create();
        assertEquals(1, overlays(DailyPrivacyNotiScanView.class));
        await("the report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return overlays(DailyPrivacyViewRedVersion.class) == 1;
            }
        });
        assertEquals(0, overlays(DailyPrivacyNotiScanView.class));
        // Apps to lock, photos, videos, browser records.
        DailyPrivacyViewRedVersion report = overlay(DailyPrivacyViewRedVersion.class);
        ViewGroup counts = (ViewGroup) report.findViewById(R.id.privacy_info_layout);
        String shown = "";
        for (int i = 0; i < counts.getChildCount(); i++) {
            shown += ((TextView) counts.getChildAt(i)).getText() + " ";
        }
        assertEquals("1 1 0 0 ", shown);

        // Shown once a day.
        DailyPrivacyService.showIfDue();
        assertNull(reportStarted(app));

        report.findViewById(R.id.daily_privacy_optimize).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).create();
        Intent score = shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(HomeScoreActivity.class.getName(), score.getComponent().getClassName());
        // A later start from the launcher icon goes home without it.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create();
        assertNull(shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getNextStartedActivity());
    }
}
