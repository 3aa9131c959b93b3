/*
 * Records each installed package name as true in the "sp_upgrade_use_app_permission" store on a
 * background thread, then sets "has_app_permission" in "sp_default_multi_process" so later runs
 * skip the scan. UpgradeTask.syncPackageList starts this thread, and UpgradeTask.run later reads
 * the per-package flags written here.
 */
package com.dornelin.appsmob.public_.helper.install.upgrade;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.List;

final class PackageListSyncThread extends Thread {

    PackageListSyncThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        Logger.log("启动升级用户安装列表同步");
        // The flag is written only after the package list commit succeeds, so a failed commit
        // leaves it false and the next run repeats the whole scan.
        boolean hasData = SharedPrefs.getPrefs("sp_default_multi_process").getBoolean("has_app_permission", false);
        if (!hasData) {
            SharedPreferences.Editor editor = SharedPrefs.getPrefs("sp_upgrade_use_app_permission").edit();
            List<PackageInfo> packageInfos = UpgradeTask.getInstalledPackages(AppRuntime.getContext());

            for (PackageInfo packageInfo : packageInfos) {
                // Each key is a package name with the value true; a repeated name just overwrites
                // the same key.
                String packageName = packageInfo.applicationInfo.packageName;
                editor.putBoolean(packageName, true);
            }

            if (editor.commit()) {
                changePermissionState();
                Logger.log("升级用户保存安装列表成功");
            } else {
                Logger.log("升级用户保存安装列表异常");
            }
        } else {
            Logger.log("升级用户已经保存过安装列表");
        }
    }

    //修改保存状态 进行下次的启动
    private void changePermissionState() {
        SharedPreferences.Editor editor = SharedPrefs.getPrefs("sp_default_multi_process").edit();
        editor.putBoolean("has_app_permission", true);
        editor.commit();
    }
}
