/*
 * Matches the requested permissions of one package against a three-row table and fills an
 * InstallRequest with the level, tip text and number of matches. UpgradeTask creates this task,
 * attaches an UpgradeCallback and calls run directly on its own thread, so the result reaches
 * UpgradeTask's listeners before that call returns.
 */
package com.dornelin.appsmob.public_.helper.install.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.install.upgrade.model.InstallRequest;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

/**
 * Checks the requested permissions of one package against a three-level table. The result always
 * goes out through onCancel2 (the slot the install service shows its window from), even after an
 * exception.
 */
public class PermissionCheckTask extends AsyncTask2<InstallRequest, Integer, InstallRequest> {

    /**
     * Built in the constructor with appPermission true; run fills this same object in place and
     * passes it to the listeners.
     */
    private InstallRequest request;
    private boolean showTips;
    /**
     * Rows are levels 0, 1 and 2 and must line up entry by entry with permissionNames, since a hit
     * at [i][j] there reads the label at [i][j] here; a name without a matching label throws
     * ArrayIndexOutOfBoundsException inside run, and the catch below swallows it.
     */
    private static final int permissionLabelIds[][] = {
            {R.string.permission_write_contacts,
                    R.string.permission_call_phone,
                    R.string.permission_process_outgoing_calls,
                    R.string.permission_write_call_log,
                    R.string.permission_send_sms
            },
            {
                    R.string.permission_camera,
                    R.string.permission_access_fine_location,
                    R.string.permission_read_sms,
                    R.string.permission_receive_sms,
                    R.string.permission_read_contacts,
                    R.string.permission_read_call_log,
                    R.string.permission_get_accounts
            },
            {
                    R.string.permission_internet
            }
    };

    /**
     * The row index becomes the permission level, and row 0 is scanned first, so its entries win
     * the tip text; names are compared case-insensitively with requestedPermissions.
     */
    private static final String permissionNames[][] = {
            {
                    "android.permission.WRITE_CONTACTS",
                    "android.permission.CALL_PHONE",
                    "android.permission.PROCESS_OUTGOING_CALLS",
                    "android.permission.WRITE_CALL_LOG",
                    "android.permission.SEND_SMS"
            },
            {
                    "android.permission.CAMERA",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.READ_SMS",
                    "android.permission.RECEIVE_SMS",
                    "android.permission.READ_CONTACTS",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.GET_ACCOUNTS"
            },
            {
                    "android.permission.INTERNET"
            }
    };

    public PermissionCheckTask(String packageName, boolean showTips) {
        this.showTips = showTips;
        this.request = new InstallRequest(true, packageName);
    }

    @Override
    public void run() {

        try {
            PackageManager pm = AppRuntime.getContext().getPackageManager();

            // For a package that is not installed, getPackageInfo throws NameNotFoundException,
            // caught below, so the request goes out with level -1, count 0 and null tips.
            PackageInfo packageInfo = pm.getPackageInfo(request.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                String[] permissions = packageInfo.requestedPermissions;
                // requestedPermissions is null when the package requests no permissions; the
                // request then keeps its defaults.
                if (permissions != null) {

                    //首个命中的权限决定等级和提示文案，同时统计命中数量
                    for (int i = 0; i < permissionNames.length; i++) {
                        for (int j = 0; j < permissionNames[i].length; j++) {
                            for (String p : permissions) {
                                if (permissionNames[i][j].equalsIgnoreCase(p)) {
                                    // Example: a package requesting INTERNET and CAMERA matches
                                    // CAMERA first, because row 1 is scanned before row 2, so the
                                    // level is 1, the tips are the camera label and the count ends
                                    // at 2.
                                    if (request.getPermissionCount() == 0) {
                                        request.setPermissionLevel(i);
                                        request.setPermissionTips(AppRuntime.getContext().getResources().getString(permissionLabelIds[i][j]));
                                    }
                                    // If requestedPermissions lists the same name twice, each copy
                                    // adds to the count.
                                    request.setPermissionCount(request.getPermissionCount() + 1);
                                    Logger.log("匹配：" + p);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fields set before the exception keep their values, so a partly filled request can
            // still go out.
            Logger.log("验证操作异常：" + request.toString());
        }

        onCancel2(request);
    }
}
