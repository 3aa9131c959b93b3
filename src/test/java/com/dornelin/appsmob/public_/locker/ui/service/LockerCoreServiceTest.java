package com.dornelin.appsmob.public_.locker.ui.service;

import static com.dornelin.appsmob.public_.locker.LockerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.LockerTestSupport;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.write.ItemWriteTask;
import com.dornelin.appsmob.public_.locker.task.SenseLoader;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock engine: the core service watching the app in front as the system reports it. */
@RunWith(RobolectricTestRunner.class)
public class LockerCoreServiceTest {

    private ServiceController<LockerCoreService> core;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.newProcess();
        standardDevice();
        savePassword("1234", 1);
        new SenseLoader().run();
    }

    @After
    public void tearDown() {
        if (core != null) {
            core.destroy();
        }
    }

    /** Locks the items as the lock list does, then starts the core service with the change. */
    private void lockAndStart(String... packages) {
        for (String pkg : packages) {
            ItemWriteTask.queueInsertEach(new AppItem(pkg, 0, pkg));
        }
        core = Robolectric.buildService(LockerCoreService.class, awaitService("action.locker.data.change"))
                .create().startCommand(0, 1);
    }

    /** The system reports pkg in front; returns what the core then tells the UI service. */
    private static Intent front(String pkg) {
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(pkg, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        return decisionFor(pkg);
    }

    private static Intent decisionFor(String pkg) {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent in : startedServices()) {
                if (pkg.equals(in.getStringExtra("data_pkg_name")) && in.getAction().contains("locker.app")) {
                    found[0] = in;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Unlocks the lock screen with the PIN and hands the result back to the core service. */
    private void unlockChat() {
        LockerScreenActivity screen = openLockScreen(front("com.example.chat"));
        typePin(screen, "1234");
        assertTrue(screen.isFinishing());
        core.withIntent(awaitService("action_enter_app")).startCommand(0, 2);
    }

    @Test
    public void lockedAppInFrontGetsTheLockScreenAndOthersDoNot() {
        lockAndStart("com.example.chat");

        assertEquals("action.un_locker.app", front("com.example.maps").getAction());
        Intent lock = front("com.example.chat");
        assertEquals("action.locker.app", lock.getAction());
        assertEquals("com.example.chat", openLockScreen(lock).getPkgName());
    }

    @Test
    public void reLockWaitsForTheIgnorePasswordTime() throws Exception {
        Settings2.ignorePasswordTime = 1500;
        lockAndStart("com.example.chat");
        unlockChat();

        front("com.example.home");
        assertEquals("action.un_locker.app", front("com.example.chat").getAction());
        front("com.example.home");
        Thread.sleep(1800);
        assertEquals("action.locker.app", front("com.example.chat").getAction());
    }

    @Test
    public void untilScreenOffAndLockAllOnScreenOff() {
        Settings2.ignorePasswordTime = -1;
        lockAndStart("com.example.chat");
        unlockChat();
        front("com.example.home");
        assertEquals("action.un_locker.app", front("com.example.chat").getAction());

        Settings2.lockAllWhenScreenOff = true;
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        for (Intent in : startedServices()) {
            if (in.getComponent().getClassName().equals(LockerCoreService.class.getName()) && in.getAction() != null) {
                core.withIntent(in).startCommand(0, 3);
            }
        }
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals("action.locker.app", decisionFor("com.example.chat").getAction());
    }

    @Test
    public void switchLocksShowOverTheSwitch() {
        lockAndStart("fake.item.package.wifi", "fake.item.package.bluetooth", "fake.item.package.call");
        idle(500);

        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals("Wi-Fi", showSwitchLock("fake.item.package.wifi"));
        typePin(overlays().get(0), "1111");
        assertEquals(1, overlays().size());
        typePin(overlays().get(0), "1234");
        assertEquals(0, overlays().size());
        assertEquals("fake.item.package.wifi", awaitService("action_enter_app").getStringExtra("data_pkg_name"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertEquals("Bluetooth", showSwitchLock("fake.item.package.bluetooth"));
        typePin(overlays().get(0), "1234");
        assertEquals(0, overlays().size());

        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertEquals("Incoming calls", showSwitchLock("fake.item.package.call"));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        toUiService(awaitService("action_un_locker_switch"));
        until(() -> overlays().isEmpty());
    }

    private static List<View> overlays() {
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** Hands the core's switch request to the UI service; returns the title of the lock it shows. */
    private static String showSwitchLock(String item) {
        Intent request = awaitService("action.locker.switch");
        assertEquals(item, request.getStringExtra("data_pkg_name"));
        toUiService(request);
        until(() -> overlays().size() == 1);
        return ((TextView) overlays().get(0).findViewById(R.id.ct_title_tv)).getText().toString();
    }
}
