package com.dornelin.appsmob.public_.boost.engine.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scan and clean rules of Android below 7.0 (running processes, filters, ignored apps), which the
 * sdk-35 job never reaches: run here with the platform's version set below 24.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScannerRulesTest {
    Application app = RuntimeEnvironment.getApplication();

    void install(String pkg, int flags, int pid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (pid > 0) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid, null);
            process.pkgList = new String[] {pkg};
            processes.add(process);
        }
    }

    final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    @Test
    public void belowNougatScanKeepsRunningUserAppsAndCleanPassesOverIgnoredOnes() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        install("com.example.game", 0, 101);
        install("com.example.dialer", ApplicationInfo.FLAG_SYSTEM, 104);
        install("com.example.keyboard", 0, 105);
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED, 106);
        install("com.example.idle", 0, 0);
        install("com.jiubang.goscreenlock", 0, 107);
        shadowOf(am).setProcesses(processes);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.example.game", "com.example.game.Sync");
        service.pid = 102;
        shadowOf(am).setServices(Collections.singletonList(service));
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("com.example.keyboard", "Ime", "Keyboard", null)));
        final List<Long> boosted = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boosted.add(intent.getLongExtra("boosted_memory", -1));
            }
        }, new IntentFilter("action_clean_boost_done"));

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            // No home app here: the whitelist still holds this app and the keyboard.
            List<AppItem> items = new AppScanner(app).getAppList();
            List<String> found = new ArrayList<>();
            for (AppItem item : items) {
                found.add(item.packageName + item.pids + item.runningServices.size() + (item.ignored ? " ignored" : ""));
            }
            assertEquals("[com.example.game[101, 102]1, com.jiubang.goscreenlock[107]0 ignored]", found.toString());

            ScanManager.getInstance().startScan(items, ScannerFactory.getScanMode());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
            assertEquals(1, boosted.size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
