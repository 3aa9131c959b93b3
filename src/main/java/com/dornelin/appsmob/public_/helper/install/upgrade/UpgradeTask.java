/*
 * Runs when an app is upgraded. It checks whether the package is in the list recorded by
 * PackageListSyncThread; if it is, and it is not in the current lock scene, it runs a
 * PermissionCheckTask in place. UpgradeCallback forwards that check's result to this task's own
 * listeners. The static helpers start the list sync and fetch the installed packages for it.
 */
package com.dornelin.appsmob.public_.helper.install.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.dornelin.appsmob.public_.database.LockerContentProvider;
import com.dornelin.appsmob.public_.helper.install.upgrade.model.InstallRequest;
import com.dornelin.appsmob.public_.locker.monitor.LockerMonitor;
import com.dornelin.appsmob.public_.utils.common.DbUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.ArrayList;
import java.util.List;

//应用升级时：已记录的安装应用若未加锁，则进行权限验证
public class UpgradeTask extends AsyncTask2<InstallRequest, Integer, InstallRequest> {
    private boolean showTips;
    /**
     * Package-private so that UpgradeCallback can log it.
     */
    String packageName;

    public UpgradeTask(boolean showTips, String packageName) {
        this.showTips = showTips;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Logger.log("应用升级：" + packageName);
        // Only packages recorded by the sync are checked; a missing key reads false and skips all
        // further work.
        if (SharedPrefs.getPrefs("sp_upgrade_use_app_permission").getBoolean(packageName, false)) {
            boolean has = false;
            List<String> result = queryPermissionPackages();
            // A null result means the query failed; the package is then treated as unlocked and
            // checked.
            if (result != null) {
                for (String pkg : result) {
                    if (pkg.equalsIgnoreCase(packageName)) {
                        has = true;
                        // Removing the key makes later upgrades of this locked package skip the
                        // query entirely.
                        SharedPrefs.getPrefs("sp_upgrade_use_app_permission").edit().remove(packageName).commit();
                        Logger.log("升级应用已经加锁不需要进行权限提醒：" + packageName);
                        break;
                    }
                }
            }

            if (!has) {
                Logger.log("检测到该应用需要进行权限验证：" + packageName);
                PermissionCheckTask checkTask = new PermissionCheckTask(packageName, showTips);
                checkTask.addListener(new UpgradeCallback(this));
                // run is called directly, not started, so the check and its callbacks finish on
                // this thread before this method returns.
                checkTask.run();
            }
        } else {
            Logger.log("应用升级不需要检查：" + packageName);
        }
    }

    public List<String> queryPermissionPackages() {
        Cursor cursor = null;
        try {
            List<String> result = new ArrayList<String>();
            // Selects the items of the scene whose current column equals DbUtils.toInt(true); only
            // the package column is read.
            String sql = "select * from scene_item where scene_id=(" + "select id from scene where current="
                    + DbUtils.toInt(true) + ")";

            cursor = LockerContentProvider.query(LockerContentProvider.defaultUri, sql, null);
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndex("package"));
                // Packages that LockerMonitor.isFakeItem flags are left out, so they never count
                // as locked.
                if (!LockerMonitor.isFakeItem(packageName)) {
                    result.add(packageName);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception, which lets callers tell a failed query from an empty
        // one.
        return null;
    }

    public static void syncPackageList() {
        // Starts a new thread on each call; the thread checks has_app_permission itself, so calls
        // after the first successful save do no scan.
        new PackageListSyncThread("asynAppPermissionInfo").start();
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        // Flag 0 returns basic PackageInfo entries; PackageListSyncThread reads only
        // applicationInfo.packageName from them.
        return context.getPackageManager()
                .getInstalledPackages(0);
    }
}
