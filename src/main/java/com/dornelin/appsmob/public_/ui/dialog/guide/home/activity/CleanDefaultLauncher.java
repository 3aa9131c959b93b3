/*
 * An invisible activity that starts the guide and always finishes at once. If this app is not
 * already the default home, it records the current home package, enables HomeGuideActivity,
 * reports, and shows the guide banner.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.home.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.HomeGuidePopupManager;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.HomeGuideReporter;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

/**
 * 保存当前默认桌面，启用 HomeGuideActivity 并显示引导浮窗
 */
public class CleanDefaultLauncher extends Activity {
    private static String cachedLauncher;
    /**
     * Set just before HomeGuideActivity is enabled, so that activity's next onCreate only clears
     * the flag and finishes; reset here if any step fails.
     */
    public static boolean launching;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!HomeGuideActivity.isOwnAppDefaultLauncher(this)) {
            try {
                launching = true;
                CleanDefaultLauncher.saveDefaultLauncher(AppUtils.getHomePackageName(this));
                getPackageManager().setComponentEnabledSetting(new ComponentName(this, HomeGuideActivity.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                HomeGuideReporter.report(this);
                HomeGuidePopupManager.show();
            } catch (Throwable throwable) {
                launching = false;
                throwable.printStackTrace();
            }
        }
        finish();
    }


    public static void saveDefaultLauncher(String s) {
        // This app's own package is never stored, so the saved target cannot point back to this
        // app.
        if (!AppConstants.PackageInfo2.packageName.equals(s)) {
            cachedLauncher = s;
            SharedPrefs.getInstance("sp_default_lock_process").putString("home_guide_default_home", s);
            return;
        } else {
            return;
        }
    }


    public static String getDefaultLauncher() {
        // A null or empty cache reloads the stored value from preferences, so the value survives a
        // process restart.
        if (TextUtils.isEmpty(cachedLauncher)) {
            cachedLauncher = SharedPrefs.getInstance("sp_default_lock_process").getString("home_guide_default_home");
        }
        return cachedLauncher;
    }
}
