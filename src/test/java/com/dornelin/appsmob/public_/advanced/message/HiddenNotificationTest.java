package com.dornelin.appsmob.public_.advanced.message;

import static com.dornelin.appsmob.public_.advanced.LockScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.message.ui.activity.HideNotifyActivity;
import com.dornelin.appsmob.public_.advanced.message.ui.service.NotificationMonitorService;
import com.dornelin.appsmob.public_.advanced.ui.activity.AdvancedTipsActivity;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.ui.activity.SettingAdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

/** Hidden notifications: an app chosen in HideNotifyActivity loses its notifications to one summary. */
@RunWith(RobolectricTestRunner.class)
public class HiddenNotificationTest {

    Application app = RuntimeEnvironment.getApplication();

    StatusBarNotification post(NotificationMonitorService service, String pkg, int id) {
        ShadowNotificationListenerService listener = shadowOf(service);
        Notification n = new Notification.Builder(app, "chat").setContentTitle("hello " + id).build();
        String key = listener.addActiveNotification(pkg, id, n);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
                return sbn;
            }
        }
        throw new AssertionError(key);
    }

    boolean active(NotificationMonitorService service, StatusBarNotification sbn) {
        for (StatusBarNotification n : service.getActiveNotifications()) {
            if (n.getKey().equals(sbn.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void chosenAppsNotificationsBecomeOneSummary() {
        installVictim(app);
        savePin();
        lockVictim();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationMonitorService.class).flattenToString());

        SettingAdvancedActivity settings = Robolectric.buildActivity(SettingAdvancedActivity.class).setup().get();
        settings.findViewById(R.id.hide_message).findViewById(R.id.item_ripple).performClick();
        AdvancedTipsActivity tips = next(settings, AdvancedTipsActivity.class);
        tips.findViewById(R.id.switch_view).findViewById(R.id.item_ripple).performClick();
        HideNotifyActivity chooser = next(tips, HideNotifyActivity.class);
        settle();
        chooser.findViewById(R.id.setting_item).findViewById(R.id.item_ripple).performClick();
        assertTrue(Settings2.hideMessage);
        ListView apps = (ListView) chooser.findViewById(R.id.hide_notify_lv_app);
        System.out.println("COUNT " + apps.getCount() + " " + apps.getChildCount() + " vis " + apps.getVisibility() + " h " + apps.getHeight() + " " + apps.isLayoutRequested() + " " + ((android.view.View) apps.getParent()).getHeight());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("Victim", ((TextView) apps.getChildAt(0).findViewById(R.id.title)).getText().toString());
        while (shadowOf(app).getNextStartedService() != null) {
        }
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        settle();
        assertTrue(((SwitchCompat) apps.getChildAt(0).findViewById(R.id.switch_button)).isChecked());

        NotificationMonitorService service = Robolectric.buildService(NotificationMonitorService.class).create().get();
        Intent changed = shadowOf(app).getNextStartedService();
        assertEquals("action_hide_message_data_change", changed.getAction());
        service.onStartCommand(changed, 0, 1);
        settle();

        StatusBarNotification other = post(service, "com.example.other", 1);
        StatusBarNotification first = post(service, VICTIM, 1);
        assertTrue(active(service, other));
        assertFalse(active(service, first));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification summary = shadowOf(nm).getNotification(VICTIM, VICTIM.hashCode());
        assertEquals(1, summary.number);
        assertEquals(VICTIM, shadowOf(summary.contentIntent).getSavedIntent().getComponent().getPackageName());
        // The system lists the summary among the active notifications; the next one is counted into it.
        shadowOf(service).addActiveNotification(app.getPackageName(), VICTIM.hashCode(), summary);
        StatusBarNotification second = post(service, VICTIM, 2);
        assertFalse(active(service, second));
        assertEquals(1, shadowOf(nm).size());
        assertEquals(2, shadowOf(nm).getNotification(VICTIM, VICTIM.hashCode()).number);
    }
}
