/*
 * Sets up each process of the app: shared handlers, ads, settings, background process management,
 * and process-specific helpers. The static block creates a worker thread and a main-thread handler
 * as soon as the class loads. Android calls attachBaseContext before onCreate, so AppRuntime
 * receives those handlers and the process configuration is attached before any onCreate work runs.
 * onCreate then loads Settings2 in every process and starts a thread that runs run(). It then
 * picks the remaining init steps by process name, and those names match the two entries built in
 * createProcessConfig.
 */
package com.dornelin.appsmob.public_;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.helper.install.upgrade.UpgradeTask;
import com.dornelin.appsmob.public_.locker.ui.receiver.BootCompleteReceiver;
import com.dornelin.appsmob.public_.locker.ui.receiver.CoreReceiver;
import com.dornelin.appsmob.public_.locker.ui.receiver.UiReceiver;
import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.utils.ActivityAnalytics;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.lock.LockHelper;
import com.zxl.process.sdk.ProcessConfig;
import com.zxl.process.sdk.ProcessManager;

public class PrivacyApp extends Application implements Runnable {

    private static HandlerThread workerThread;
    private static Handler workerHandler;
    private static Handler mainHandler;

    static {
        // The thread is started here so that getLooper returns a live looper for workerHandler;
        // the handlers are static, so each process gets exactly one pair.
        workerThread = new HandlerThread("privacy-main");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate() {
        // Loading the class here makes its static initialization happen on the main thread, before
        // any background thread can trigger it first.
        try {
            // 提前在主线程加载 AsyncTask 类
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        super.onCreate();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        Settings2.load();

        // 在后台线程执行 run()
        new Thread(this).start();

        // An empty or null name falls through to the else branch, which runs the boot receiver and
        // image loader setup but skips LockHelper.
        String processName = ConnectivityUtils.getProcessName(this);
        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals("com.dornelin.appsmob.public")) { // 主进程
                LockHelper.init(this);
                if (LockHelper.needsUpgrade(this)) {
                    UpgradeTask.syncPackageList();
                }
                BootCompleteReceiver.init();

                // ImageLoader 内存给空闲内存的 1/4
                ImageLoader.init((int) (Runtime.getRuntime().freeMemory() / 4));
            } else if (processName.equals("com.android.lock.core")) { // 核心进程
                LockHelper.init(this);
            } else if (processName.equals("com.android.lock")) { // 锁进程
                LockHelper.init(this);
                ImageLoader.getInstance();  // 锁屏进程初始化 ImageLoader
            }
        } else {
            BootCompleteReceiver.init();
            ImageLoader.getInstance();
        }
    }

    @Override
    public void run() {
        ActivityAnalytics.register(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // The flag is added to the caller's own Intent object. Any launch failure is printed and
        // swallowed, so callers never see an exception.
        try {
            // 从 Application 启动 Activity 需要 NEW_TASK 标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // This runs before onCreate, so code reached from onCreate can already use AppRuntime's
        // context and handlers.
        AppRuntime.init(this, workerHandler, mainHandler);
        if (AppRuntime.debugMode) {
            ProcessManager.getInstance().enableDebug();
        }

        // The config is set before attach, so the manager attaches with these entries in place.
        ProcessManager.getInstance().setConfig(createProcessConfig());
        ProcessManager.getInstance().attach(base);
    }

    private ProcessConfig createProcessConfig() {
        // Each entry pairs a process name with the service and receiver class names to run in it;
        // these process names are the same strings onCreate tests.
        ProcessConfig.ProcessEntry core = new ProcessConfig.ProcessEntry(
                "com.android.lock.core",
                LockerCoreService.class.getCanonicalName(),
                CoreReceiver.class.getCanonicalName()
        );

        ProcessConfig.ProcessEntry ui = new ProcessConfig.ProcessEntry(
                "com.android.lock",
                LockerUiService.class.getCanonicalName(),
                UiReceiver.class.getCanonicalName()
        );

        ProcessConfig config = new ProcessConfig(core, ui);
        config.setEnabled(true);

        config.setCoreInterval(20);
        config.setUiInterval(20);
        config.setRetryCount(2);

        return config;
    }
}
