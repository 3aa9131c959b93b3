package com.dornelin.appsmob.public_.ui.service;

import static com.dornelin.appsmob.public_.ui.UiTestSupport.await;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.context;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.install;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.overlay;
import static com.dornelin.appsmob.public_.ui.UiTestSupport.packageAdded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.helper.install.widget.InstallPermissionView;
import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** A newly installed app brings the prompt offering to lock it; locking from the prompt stores the app in the current scene. */
@RunWith(RobolectricTestRunner.class)
public class InstallPromptTest {

    @Test
    public void installedAppIsOfferedAndLockedFromThePrompt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<LockerCoreService> core = Robolectric.buildService(LockerCoreService.class).create();
        install("com.example.sms", Intent.CATEGORY_LAUNCHER, "android.permission.SEND_SMS", "android.permission.INTERNET");
        Intent prompt = packageAdded("com.example.sms");
        Robolectric.buildService(PackageInstallService.class, prompt).create().startCommand(0, 1);
        await("the prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return overlay(InstallPermissionView.class) != null;
            }
        });
        InstallPermissionView view = overlay(InstallPermissionView.class);
        String desc = ((TextView) view.findViewById(R.id.permission_desc)).getText().toString();
        assertTrue(desc, desc.contains(context().getString(R.string.permission_send_sms)));

        view.findViewById(R.id.lock_button_layout).performClick();
        await("the app locked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LockerDao.isItemInScene(LockerDao.getCurrentSceneId(), "com.example.sms");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(overlay(InstallPermissionView.class));
        core.destroy();
    }
}
