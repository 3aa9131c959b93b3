package com.dornelin.appsmob.public_.ui.receiver;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.await;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.context;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.newProcess;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.overlays;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.packageAdded;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.helper.install.widget.InstallPermissionView;
import com.dornelin.appsmob.public_.locker.ui.receiver.BootCompleteReceiver;
import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.ui.service.PackageInstallService;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** Broadcasts the system and the store send: boot completed, a package installed, the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Rule
    public final TestRule process = newProcess();

    private static void send(Intent intent) {
        context().sendBroadcast(intent.setPackage(context().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheCoreServiceOnceItHasRun() {
        // Off in the manifest until the core service has run once.
        Robolectric.buildService(LockerCoreService.class).create().destroy();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context().getPackageManager().getComponentEnabledSetting(new ComponentName(context(), BootCompleteReceiver.class)));
        started(LockerCoreService.class);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(started(LockerCoreService.class));
    }

    /** The core service listens for installs; a new app brings the prompt, and locking from it stores the app. */
    @Test
    public void installedAppIsOfferedAndLockedFromThePrompt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<LockerCoreService> core = Robolectric.buildService(LockerCoreService.class).create();
        install("com.example.sms", Intent.CATEGORY_LAUNCHER, "android.permission.SEND_SMS", "android.permission.INTERNET");
        packageAdded("com.example.sms");
        Robolectric.buildService(PackageInstallService.class, started(PackageInstallService.class)).create().startCommand(0, 1);
        await("the prompt", () -> overlays(InstallPermissionView.class).size() == 1);
        InstallPermissionView view = overlays(InstallPermissionView.class).get(0);
        String desc = ((TextView) view.findViewById(R.id.permission_desc)).getText().toString();
        assertTrue(desc, desc.contains(context().getString(R.string.permission_send_sms)));

        view.findViewById(R.id.lock_button_layout).performClick();
        await("the app locked", () -> LockerDao.isItemInScene(LockerDao.getCurrentSceneId(), "com.example.sms"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, overlays(InstallPermissionView.class).size());
        core.destroy();
    }

    @Test
    public void firstInstallReferrerIsKept() {
        send(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dnews%26utm_medium%3Dbanner"));
        send(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dlater"));
        assertFalse(ChannelPreferences.getInstance(context()).isFirstLaunch());
        assertEquals("utm_source=news&utm_medium=banner",
                context().getSharedPreferences("commerce_buy_channel", 0).getString(ChannelPreferences.REFERRER, null));
    }
}
