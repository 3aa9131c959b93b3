/*
 * Shows a privacy report overlay at most once per calendar day. showIfDue starts the service only
 * when the feature flag is on, the local hour is 21 to 23, and the saved last-shown date is
 * earlier by year, month or day. onCreate shows a scanning overlay and starts a full scan, whose
 * hazards come back through onResult. After a 500 ms delay on the UI thread, run tries the result
 * overlay. If it was shown, recordShown stores the time in a multi-process preferences file.
 */
package com.dornelin.appsmob.public_.ui.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.helper.daily.DailyPrivacyWindow;
import com.dornelin.appsmob.public_.helper.scan.task.FullScanTask;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;
import com.dornelin.appsmob.public_.utils.lock.LockHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyPrivacyService extends Service implements FullScanTask.ResultListener, Runnable {
    /**
     * Replaced by onResult before run reads it; it starts as an empty list.
     */
    private List<ScoreInfo> pendingItems;
    private DailyPrivacyWindow privacyHelper;
    /**
     * Static, so it is shared by all instances in the process. Zero means not yet loaded;
     * showIfDue then takes the install time, so before any report is saved, the install day counts
     * as the last-shown day.
     */
    private static long lastShownTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        pendingItems = new ArrayList<ScoreInfo>();

        privacyHelper = new DailyPrivacyWindow(this);
        // The scan overlay goes up before the scan starts, so it is visible while results are
        // pending.
        privacyHelper.showScanOverlay(this);

        FullScanTask task = new FullScanTask();
        task.setListener(this);
        task.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("隐私日报recycle");
    }

    @Override
    public void onResult(List<ScoreInfo> hazards) {
        pendingItems = hazards;
        // run() executes on the UI thread 500 ms later.
        AppRuntime.postToUiDelayed(this, 500);
    }

    @Override
    public void run() {
        // showRedOverlay decides whether the report is shown. Only a true result stamps the time,
        // so a rejected report leaves the day still due for a later showIfDue.
        if (privacyHelper.showRedOverlay(pendingItems)) {
            recordShown();
        } else {
            Logger.log("隐私日报不满足显示");
        }
    }

    public static void showIfDue() {
        if (!Settings2.dailyPrivacyOpen) {
            return;
        }
        if (lastShownTime == 0) {
            lastShownTime = LockHelper.getInstallTime(AppRuntime.getContext());
        }
        Date now = new Date(System.currentTimeMillis());
        // Date.getHours uses the default time zone, so the 21 to 23 window is local time.
        int hour = now.getHours();

        if (hour >= 21 && hour < 24) {
            SharedPreferences prefs = SharedPrefs.getPreferences("sp_default_multi_process");
            Date date = new Date(prefs.getLong("show_daily_privacy_timer", lastShownTime));
            Logger.log("时间： " + now.toString() + ", " + date.toString());
            boolean needShow = false;
            // Fields are checked from year down: a later year is enough, otherwise a later month,
            // otherwise a later day. Example: last shown on the 3rd and now the 4th of the same
            // month gives needShow true; the same day gives false.
            if (now.getYear() - date.getYear() > 0) {
                Logger.log("隐私日报显示年满足");
                needShow = true;
            } else if (now.getMonth() - date.getMonth() > 0) {
                Logger.log("隐私日报显示月满足");
                needShow = true;
            } else if (now.getDate() - date.getDate() > 0) {
                Logger.log("隐私日报显示日满足");
                needShow = true;
            }
            if (needShow) {
                Intent intent = new Intent(AppRuntime.getContext(), DailyPrivacyService.class);
                AppRuntime.getContext().startService(intent);
            }
        } else {
            Logger.log("隐私日报不在显示时间范围内： " + hour);
        }
    }

    /**
     * Stamps both the static field and the shared preference, so showIfDue in this process or
     * another one sees the new date.
     */
    public void recordShown() {
        lastShownTime = System.currentTimeMillis();
        SharedPreferences prefs = SharedPrefs.getPreferences("sp_default_multi_process");
        prefs.edit().putLong("show_daily_privacy_timer", lastShownTime).commit();
        Logger.log("显示隐私日报并保存是时间 ： " + System.currentTimeMillis());
    }
}
