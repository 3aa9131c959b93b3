/*
 * Watches posted status-bar notifications. While the hide-message setting is on, it cancels
 * clearable ones from a loaded list of packages and posts one summary notification per package in
 * their place, counting how many were hidden. HiddenListLoadTask loads the package list
 * asynchronously; it is started in onCreate and again whenever an
 * "action_hide_message_data_change" start command arrives. Its results come back through the
 * AsyncCallback methods. Until the first list arrives, allowedPackages is null and every
 * notification passes through untouched. A static helper reports whether the system has enabled
 * this app as a notification listener.
 */
package com.dornelin.appsmob.public_.advanced.message.ui.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.message.task.HiddenListLoadTask;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@TargetApi(18)
public class NotificationMonitorService extends NotificationListenerService implements AsyncCallback {

    private NotificationManager notificationManager;
    /**
     * Loader for the hidden-package list; this service registers as its listener and receives its
     * results through the callbacks below.
     */
    private HiddenListLoadTask hideMessageStore;
    /**
     * Packages whose notifications are hidden. setAllowedPackages replaces the whole list, and it
     * stays null until the loader first reports.
     */
    private List<String> allowedPackages;

    /**
     * String results go to onMessageLoaded, whose body is empty.
     */
    @Override
    public void onSuccess(Object object) {
        onMessageLoaded((String) object);
    }

    /**
     * The loader delivers the package list through this callback; the object is cast to
     * List<String> and stored via setAllowedPackages.
     */
    @Override
    public void onCancel(Object object) {
        setAllowedPackages((List<String>) object);
    }

    /**
     * Integer results go to onCountLoaded, whose body is empty.
     */
    @Override
    public void onFailure(Object object) {
        onCountLoaded((Integer) object);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hideMessageStore = new HiddenListLoadTask();
        // The listener is added before start3 so that a result from this first run reaches the
        // service.
        hideMessageStore.addListener(this);
        hideMessageStore.start3();
        this.notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            // Starting the service with this action reloads the hidden list. Notifications handled
            // before the loader reports back are still checked against the old list.
            if ("action_hide_message_data_change".equals(action)) {
                this.hideMessageStore.start3();
                Logger.log("NotificationMonitorService数据发生变化");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        Logger.log("onNotificationPosted : "+ sbn.getPackageName());
        // Non-clearable notifications, such as ongoing ones, are left alone, and so is everything
        // while the feature switch is off.
        if (!Settings2.hideMessage || !sbn.isClearable()) {
            Logger.log("onNotificationPosted "+ "开关没有打开或者消息不能被删除 ");
            return;
        }
        final String packageName = sbn.getPackageName();
        if (allowedPackages != null && allowedPackages.contains(packageName)) {
            // Before Lollipop the original is cancelled by package, tag and id. From API 21 the
            // single-key overload is used, since the three-argument form is deprecated there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cancelNotification(packageName, sbn.getTag(),
                        sbn.getId());
            } else {
                cancelNotification(sbn.getKey());
            }
            // Reuse the summary notification already posted for this package, if any
            Notification result = null;
            StatusBarNotification[] actives = getActiveNotifications();
            for (StatusBarNotification n : actives) {
                // A summary already posted by this app is recognised by its id matching the hidden
                // package's hashCode, the same id used when posting below.
                if (AppConstants.PackageInfo2.packageName.equals(n.getPackageName()) && (packageName.hashCode() == n.getId())) {
                    result = n.getNotification();
                    Logger.log("onNotificationPosted "+ "获取到已经发过的通知栏信息 ");
                    break;
                }
            }
            if (result == null) {
                result = buildNotification(packageName);
                // The count starts at 1 to match the "1" that buildNotification writes into text2.
                // On reuse only number and text2 change, so a third hidden message turns 2 into 3.
                // Title, icon and time keep their values from when the summary was built.
                result.number = 1;
                Logger.log("onNotificationPosted "+ "创建通知栏信息 ");
            } else {
                result.number ++;
                result.contentView.setTextViewText(R.id.text2, getString(R.string.notification_template_content, result.number));
            }
            // Posting with tag packageName and id packageName.hashCode() replaces that package's
            // existing summary instead of adding another one.
            notificationManager.notify(packageName, packageName.hashCode(), result);
        } else {
            Logger.log("onNotificationPosted " + "不在列表当中 ");
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    /**
     * Builds the summary for one hidden package: a custom view with the app's label, icon, the
     * current time and a count of 1, which opens that app when tapped.
     */
    private Notification buildNotification(String packageName) {
        final PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // Packages with no launcher activity fall back to a bare ACTION_MAIN intent limited to
        // that package.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(packageName);
        }
        // NEW_TASK is required because the activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the package's hashCode as the request code keeps one PendingIntent per package;
        // FLAG_UPDATE_CURRENT refreshes its intent if it already exists.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this,
                packageName.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String app = AppUtils.getAppLabel(AppRuntime.getContext(), packageName);
        if (TextUtils.isEmpty(app)) {
            app = getString(R.string.notification_template_title);
        }
        final Bitmap icon = BitmapUtils.drawableToBitmap(AppUtils.getAppIcon(AppRuntime.getContext(), packageName));
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_template_material);
        contentView.setTextViewText(R.id.title, app);
        String time = this.formatTime();
        contentView.setTextViewText(R.id.time, time);
        contentView.setTextViewText(R.id.text2, getString(R.string.notification_template_content, 1));
        contentView.setImageViewBitmap(R.id.icon, icon);

        Notification.Builder builder = new Notification.Builder(this)
                .setContentIntent(pendingIntent)
                .setContent(contentView)
                .setSmallIcon(R.drawable.ic_launcher);
        // From API 23 the small icon becomes the hidden app's own bitmap. If creating it throws,
        // or on older versions, the launcher drawable is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                builder.setSmallIcon(Icon.createWithBitmap(icon));
            } catch (Throwable t) {
                builder.setSmallIcon(R.drawable.ic_launcher);
            }
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }
        Notification notification  = builder.build();
        // The summary is removed when tapped, so the next hidden message from that package builds
        // a fresh one counting from 1.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    private String formatTime() {
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // The time is always shown in GMT+8 whatever the device's zone; for example, 14:05 UTC
        // displays as "22:05".
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date());
    }

    public void onCountLoaded(Integer count) {
    }

    public void setAllowedPackages(List<String> allowedPackages) {
        this.allowedPackages = allowedPackages;
        // Logs the list size, counting a null list as 0.
        Logger.log("onComplete ： " + (this.allowedPackages == null ? 0 : this.allowedPackages.size()));
    }

    public void onMessageLoaded(String message) {
    }

    /**
     * Reads the secure setting that lists enabled listeners as colon-separated flattened component
     * names. Returns true if any entry belongs to this app's package, whichever component it
     * names. A missing or empty setting, or entries that fail to parse, give false.
     */
    public static boolean isNotificationListenerEnabled() {
        boolean result = false;
        String pkgName = AppRuntime.getContext().getPackageName();
        final String flat = Settings.Secure.getString(AppRuntime.getContext().getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
