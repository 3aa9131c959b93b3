package com.dornelin.appsmob.public_.ui.service;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.await;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.context;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.localTime;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.media;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.newProcess;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.overlays;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The evening privacy report: due once a day from 21:00, it shows the full scan's counts and leads to the score screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    @Rule
    public final TestRule process = newProcess();

    @Test
    public void dueReportShowsScanCountsOnceAndOptimizeOpensScore() throws Exception {
        install("com.whatsapp", Intent.CATEGORY_LAUNCHER);
        Robolectric.setupContentProvider(MediaProviderFake.class, "media");
        media("a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        ShadowSettings.setCanDrawOverlays(true);
        SharedPrefs.getPreferences("sp_default_multi_process").edit()
                .putLong("show_daily_privacy_timer", System.currentTimeMillis() - 86400000L).commit(); // yesterday

        localTime(14);
        DailyPrivacyService.showIfDue();
        assertNull(started(DailyPrivacyService.class));
        localTime(22);
        DailyPrivacyService.showIfDue();
        Robolectric.buildService(DailyPrivacyService.class, started(DailyPrivacyService.class)).create();
        assertEquals(1, overlays(DailyPrivacyNotiScanView.class).size());
        await("the report", () -> overlays(DailyPrivacyViewRedVersion.class).size() == 1);
        assertEquals(0, overlays(DailyPrivacyNotiScanView.class).size());
        // Apps to lock, photos, videos, browser records.
        DailyPrivacyViewRedVersion report = overlays(DailyPrivacyViewRedVersion.class).get(0);
        ViewGroup counts = (ViewGroup) report.findViewById(R.id.privacy_info_layout);
        String shown = "";
        for (int i = 0; i < counts.getChildCount(); i++) {
            shown += ((TextView) counts.getChildAt(i)).getText() + " ";
        }
        assertEquals("1 1 0 0 ", shown);
        DailyPrivacyService.showIfDue();
        assertNull(started(DailyPrivacyService.class)); // once a day

        report.findViewById(R.id.daily_privacy_optimize).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent splash = shadowOf(context()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).create();
        Intent score = shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(HomeScoreActivity.class.getName(), score.getComponent().getClassName());
        // A later start from the launcher icon goes home without it.
        Robolectric.buildActivity(SplashActivity.class, context().getPackageManager().getLaunchIntentForPackage(context().getPackageName())).create();
        assertNull(shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getNextStartedActivity());
    }
}
