/*
 * Launch screen that shows the app label and icon, then goes through a permission check, a
 * locker-state load and a scan before handing off. onCreate registers finishReceiver and requests
 * permissions; onResult either starts a LockerStateTask with this activity as listener or shows a
 * retry dialog that cannot be cancelled. The task's outcome picks the next step: success starts a
 * ScanController, cancel keeps the PasswordBean statically and finishes on the next resume, and
 * failure starts the guide. startHomeActivity opens HomeActivity and broadcasts
 * action_enter_main_activity, which finishes any registered SplashActivity.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.faker.ui.LauncherIconHelper;
import com.dornelin.appsmob.public_.helper.PermissionRequester;
import com.dornelin.appsmob.public_.helper.scan.task.ScanController;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;
import com.dornelin.appsmob.public_.ui.score.GuideManager;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScanLayout;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

/**
 * 启动界面。
 */

public class SplashActivity extends BaseAppActivity implements PermissionRequester.PermissionCallback, AsyncCallback {
    /**
     * Static, so all instances share it. onCreate and onNewIntent set it from the from_daily
     * extra, which restartFromDaily sends as true.
     */
    public static boolean fromDaily = false;
    PermissionRequester permissionHelper;
    /**
     * Number of denied permission results. Both retry-dialog listeners finish the activity once it
     * exceeds 5.
     */
    int permissionDenials;
    /**
     * Set by saveLocker; the next onResume then finishes the activity.
     */
    private boolean finishOnResume;
    /**
     * SplashScanCallback reads it and proceeds only once isFinished returns true.
     */
    ScanController scanTask;
    /**
     * Set right after the first permission request; SplashScanCallback measures the 500 ms minimum
     * from this time.
     */
    long startTime;

    /**
     * Holds the bean passed to saveLocker in a static field, so getPendingLocker can return it
     * after this activity has finished.
     */
    private static PasswordBean pendingLocker;

    // 进入主界面时关闭启动页
    private BroadcastReceiver finishReceiver = new SplashFinishReceiver(this);

    /**
     * All three AsyncCallback methods cast the result to PasswordBean, so the LockerStateTask
     * started in onResult must deliver that type.
     */
    @Override
    public void onSuccess(Object result) {
        startScan((PasswordBean) result);
    }

    @Override
    public void onCancel(Object result) {
        saveLocker((PasswordBean) result);
    }

    @Override
    public void onFailure(Object result) {
        showGuide((PasswordBean) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView splash_text = (TextView) findViewById(R.id.splash_text);
        splash_text.setText(LauncherIconHelper.getAppLabel(this));

        Drawable appIcon = LauncherIconHelper.getAppIcon(this);
        splash_text.setCompoundDrawablesWithIntrinsicBounds(null, appIcon, null, null);

        fromDaily = getIntent().getBooleanExtra("from_daily", false);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(finishReceiver, new IntentFilter("action_enter_main_activity"));

        permissionHelper = new PermissionRequester(this, this);
        // The outcome returns through onRequestPermissionsResult and PermissionRequester to
        // onResult.
        permissionHelper.requestPermissions(true);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this instance is reached again, the static flag is updated from the new intent.
        fromDaily = intent.getBooleanExtra("from_daily", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // saveLocker defers finishing to this point, the next resume after it is called.
        if (finishOnResume) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    /**
     * 显示引导页。
     */
    public void showGuide(PasswordBean pb) {
        // GuideManager gets a SplashGuideCallback before startGuide; its onGuideReady opens
        // GuideActivity and finishes this screen.
        GuideManager.getInstance().setCallback(new SplashGuideCallback(this)).startGuide();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * check权限结果
     * @param result true or false
     */
    @Override
    public void onResult(boolean result) {
        // When permissions are granted, the locker state is loaded, and the task answers through
        // onSuccess, onCancel or onFailure.
        if (result) {
            LockerStateTask task = LockerStateTask.createLoad();
            task.addListener(this);
            task.start3();
            Analytics.logEvent3("premission", "finish");
        } else {
            // Each denial is counted. The dialog blocks back and outside touches, so the user must
            // pick OK or quit. For example, the sixth denial makes permissionDenials 6, so either
            // button then finishes the activity.
            permissionDenials++;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.storage_permission_hint);
            builder.setPositiveButton(R.string.ok, new SplashPermissionOkListener(this));
            builder.setNegativeButton(R.string.quit, new SplashPermissionCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void saveLocker(PasswordBean pb) {
        setPendingLocker(pb);
        finishOnResume = true;
    }

    /**
     * 开始扫描。
     */
    public void startScan(PasswordBean pb) {
        // SplashScanCallback reads scanTask and startTime to decide when to enter the main page.
        scanTask = new ScanController(new SplashScanCallback(this));
        scanTask.start();
    }

    public static void setPendingLocker(PasswordBean pb) {
        pendingLocker = pb;
    }

    public static PasswordBean getPendingLocker() {
        return pendingLocker;
    }

    public static void startHomeActivity() {
        // Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required; Android
        // rejects activity starts from a non-activity context without it.
        AppRuntime.getContext().startActivity(new Intent(AppRuntime.getContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The broadcast reaches SplashFinishReceiver, which finishes the SplashActivity that
        // registered it.
        AppRuntime.getContext().sendBroadcast(new Intent("action_enter_main_activity"));
    }

    public static void restartFromDaily() {
        // Saves the scan time, then relaunches this screen with from_daily set to true.
        HomeScanLayout.saveLastScanTime();
        Intent intent = new Intent(AppRuntime.getContext(), SplashActivity.class);
        intent.putExtra("from_daily", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getContext().startActivity(intent);
    }
}
