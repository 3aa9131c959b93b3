package com.dornelin.appsmob.public_.advanced.flip;

import static com.dornelin.appsmob.public_.advanced.LockScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Process;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.ui.activity.AdvancedTipsActivity;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.ui.activity.SettingAdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Flip-to-lock: turned on in the advanced settings, a locked app in front goes away when the phone lies face down. */
@RunWith(RobolectricTestRunner.class)
public class FlipLockTest {

    @Test
    public void faceDownSendsLockedAppToLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        installVictim(app);
        savePin();
        lockVictim();

        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.sensor.accelerometer", true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensorShadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensorShadow.addSensor(accelerometer);

        SettingAdvancedActivity settings = Robolectric.buildActivity(SettingAdvancedActivity.class).setup().get();
        settings.findViewById(R.id.flip_lock).findViewById(R.id.item_ripple).performClick();
        AdvancedTipsActivity tips = next(settings, AdvancedTipsActivity.class);
        tips.findViewById(R.id.switch_view).findViewById(R.id.item_ripple).performClick();
        assertTrue(Settings2.flipOn);

        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Robolectric.buildService(LockerCoreService.class).create().get();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                VICTIM, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        for (int i = 0; i < 300 && sensorShadow.getListeners().isEmpty(); i++) {
            settle();
            sleep(20);
        }
        assertTrue(sensorShadow.hasListener(sensorShadow.getListeners().get(0), accelerometer));
        while (shadowOf(app).getNextStartedService() != null) {
        }
        sensorShadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.8f}).setTimestamp(1).build());
        assertEquals(null, shadowOf(app).getNextStartedService());
        sensorShadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0.5f, 0.3f, -9.6f}).setTimestamp(2).build());
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("action_go_to_launcher", sent.getAction());
        assertEquals(LockerUiService.class.getName(), sent.getComponent().getClassName());
        assertEquals(VICTIM, sent.getStringExtra("data_pkg_name"));
    }
}
