// Stand-in for the com.zxl.process.sdk keep-alive SDK (no public artifact). Only the members the
// app calls: attach starts the services the config names (in this one process; the manifest gives
// them their own processes on a device); nothing is watched or restarted afterwards.
package com.zxl.process.sdk;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ProcessManager {

    private static final String TAG = "ProcessManager";
    private static final ProcessManager instance = new ProcessManager();

    private ProcessConfig config;
    private boolean debug;

    public static ProcessManager getInstance() {
        return instance;
    }

    public void enableDebug() {
        debug = true;
    }

    public void setConfig(ProcessConfig config) {
        this.config = config;
    }

    public void attach(Context context) {
        if (config == null || !config.enabled) {
            return;
        }
        start(context, config.core);
        start(context, config.ui);
    }

    private void start(Context context, ProcessConfig.ProcessEntry entry) {
        if (entry == null || entry.serviceClass == null) {
            return;
        }
        try {
            context.startService(new Intent().setComponent(
                    new ComponentName(context.getPackageName(), entry.serviceClass)));
            log("started " + entry.serviceClass + " for " + entry.processName);
        } catch (Throwable e) {
            Log.w(TAG, "cannot start " + entry.serviceClass, e);
        }
    }

    /** Called by a kept-alive service when it starts, with its helper service class. */
    public void init(Service service, Class<? extends ProcessServiceBase> helperService) {
        log("init " + service.getClass().getName() + " with " + helperService.getName());
    }

    /** Intents the service does not handle itself; this stand-in has none of its own. */
    public void handleIntent(Service service, Intent intent) {
        log("intent " + intent);
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
