/*
 * On each start command this service enters the foreground with a blank Notification under the id
 * passed to start, then stops itself at once. It cannot be bound, and any failure in this sequence
 * is printed and ignored.
 */
package com.dornelin.appsmob.public_.utils.base;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void start(Context context, int i) {
        Intent intent = new Intent(context, DaemonService.class);
        intent.putExtra("notification_id", i);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Intent i = intent;
            // start always sets this extra. The fixed default applies only to intents built some
            // other way.
            int notificationId = i.getIntExtra("notification_id", 2183971);
            Notification notification = new Notification();
            startForeground(notificationId, notification);
            stopSelf();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
