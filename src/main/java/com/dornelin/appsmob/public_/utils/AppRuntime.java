/*
 * Holds process-wide static state: an application Context, a worker Handler, a UI Handler and the
 * debug flag. init must run before anything else here is used. It stores the three references,
 * works out debugMode and passes that flag to Logger before setting up ScreenUtils. Until init has
 * run, the post methods quietly do nothing.
 */
package com.dornelin.appsmob.public_.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class AppRuntime {


    private static Context context;

    private static Handler workerHandler;
    private static Handler uiHandler;

    public static boolean debugMode = false;

    public static void init(Context context, Handler workerHandler, Handler uiHandler) {
        AppRuntime.context = context;
        AppRuntime.workerHandler = workerHandler;
        AppRuntime.uiHandler = uiHandler;
        // The flag is computed only here. Later reads of the public field see this value unless
        // other code assigns the field directly.
        debugMode = ConnectivityUtils.isDebug(context);
        Log.d("DEBUG", "DEBUG :\u3000" + debugMode);
        Logger.setDebug(debugMode);
        ScreenUtils.init(context);
    }

    public static void postToWorker(Runnable r) {
        // A Runnable posted before init is dropped, not queued for later.
        if (workerHandler != null) {
            workerHandler.post(r);
        }
    }

    public static void postToUi(Runnable r) {
        if (uiHandler != null) {
            uiHandler.post(r);
        }
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed expects.
     */
    public static void postToWorkerDelayed(Runnable r, long delay) {
        if (workerHandler != null) {
            workerHandler.postDelayed(r, delay);
        }
    }

    public static void postToUiDelayed(Runnable r, long delay) {
        if (uiHandler != null) {
            uiHandler.postDelayed(r, delay);
        }
    }

    /**
     * Searches only the UI handler's queue, and throws if init has not run.
     */
    public static void cancel(Runnable r) {
        uiHandler.removeCallbacks(r);
    }

    public static Context getContext() {
        return context;
    }
}
