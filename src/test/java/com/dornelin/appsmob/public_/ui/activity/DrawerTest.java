package com.dornelin.appsmob.public_.ui.activity;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.dialog.guide.FeedbackGuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.GuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.MarkGuideDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.flow.GuidePreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home drawer: share, the rating and feedback dialogs, the feedback mail and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private static Dialog tapDialogButton(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the drawer with the toolbar's button, taps the item and lets the drawer slide away. */
    private static void drawer(HomeActivity home, int item) {
        home.homeScroll.getToolbar().getBackGroup().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void drawerItemsShareRateMailAndShowAbout() throws Exception {
        install("com.android.vending", Intent.CATEGORY_LAUNCHER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        drawer(home, R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.dornelin.appsmob.public"));

        // Rating: like it -> five stars -> the store page of this app.
        drawer(home, R.id.score_guide);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
        assertTrue(tapDialogButton(R.id.button_positive) instanceof MarkGuideDialog);
        tapDialogButton(R.id.button_positive);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.dornelin.appsmob.public", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(GuidePreferences.MODE_FIVE_STAR_SELECTED, GuidePreferences.getInstance(home).getShowMode());

        // Not liked -> feedback dialog -> a mail to the developers.
        drawer(home, R.id.score_guide);
        assertTrue(tapDialogButton(R.id.button_negative) instanceof FeedbackGuideDialog);
        tapDialogButton(R.id.button_positive);
        assertEquals("mailto", shadowOf(home).getNextStartedActivity().getData().getScheme());

        drawer(home, R.id.nav_feedbacks);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" 1.0"));

        drawer(home, R.id.nav_about);
        Intent about = shadowOf(home).getNextStartedActivity();
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) aboutScreen.findViewById(R.id.app_version)).getText().toString());
    }
}
