/*
 * Base service whose subclasses opt into the foreground by returning true from shouldKeepAlive,
 * which is checked once in onCreate. Below API 18 it calls startForeground with a blank
 * Notification. From API 18 it first starts DaemonService with the same id, unless Build.PRODUCT
 * exactly matches an entry of MODEL_WHITELIST, in which case it does nothing.
 */
package com.dornelin.appsmob.public_.utils.base;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

public abstract class PersistentService extends Service {
    private static final String[] MODEL_WHITELIST = {"P909", "Onyx-3", "MACHONEPLUS", "MACHFIVE", "T8", "X3_Soul_mini", "HT3", "HT7"};

    @Override
    public void onCreate() {
        super.onCreate();
        if (shouldKeepAlive()) {
            startKeepAlive();
        }
    }

    public int getServiceId(){
        // The id is the hash of the simple class name, so two services with the same simple name
        // share an id, and the value can be negative.
        return getClass().getSimpleName().hashCode();
    }

    private void startKeepAlive() {
        final int serviceId = getServiceId();

        if (Build.VERSION.SDK_INT < 18) {
            try {
                startForeground(serviceId, new Notification());
            }catch (Throwable ex){
                ex.printStackTrace();
            }
        } else {
            String model = Build.PRODUCT;
            for (String m : MODEL_WHITELIST) {
                if (model.equals(m))
                    return;
            }
            try {
                DaemonService.start(this, serviceId);
                startForeground(serviceId, new Notification());
            }catch (Throwable ex){
                ex.printStackTrace();
            }
        }
    }

    public abstract boolean shouldKeepAlive();
}
