/*
 * Sends analytics events to Firebase Analytics and also writes each one to the app Logger. Callers
 * build an event with EventBuilder, chaining putParam calls into one Bundle, and pass it to
 * logEvent2. logEvent2 gets a FirebaseAnalytics instance from the application context on every
 * call. Any exception while logging is printed and swallowed, so an analytics failure never
 * reaches the caller.
 */
package com.dornelin.appsmob.public_.utils.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dornelin.appsmob.public_.utils.ActivityAnalytics;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class Analytics {
    private static FirebaseAnalytics getAnalytics(){
        FirebaseAnalytics analytics = ActivityAnalytics.getAnalytics();
        analytics = FirebaseAnalytics.getInstance(AppRuntime.getContext());
        return analytics;
    }

    /**
     * Logs the event with one parameter whose key is param1 and whose value is always the integer
     * 0.
     */
    public static void logEvent3(String event,String param1){
        Analytics.logEvent2(new Analytics.EventBuilder(event).putParam(param1,0));
    }

    public static void logEvent2(EventBuilder builder){
        try {
            FirebaseAnalytics analytics = getAnalytics();
            analytics.logEvent(builder.eventName, builder.params);

            Logger.log("log: " + builder.eventName + ", " + String.valueOf(builder.params));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 数据统计相关
     */
    public static class EventBuilder{
        private String eventName;
        private Bundle params;

        public EventBuilder(String eventName) {
            this.eventName = eventName;
            this.params = new Bundle();
        }

        /**
         * Only Integer, String and Boolean values reach the Bundle. Any other type, such as a Long
         * or a Double, is written to the Logger and dropped. Returns this so calls can be chained.
         */
        public EventBuilder putParam(String key, Object val) {
            if (Integer.class.isInstance(val))
                params.putInt(key, (Integer) val);
            else if (String.class.isInstance(val))
                params.putString(key, (String) val);
            else if (Boolean.class.isInstance(val))
                params.putBoolean(key, (Boolean) val);
            else
                Logger.log("other: " + key + "， " + val + ", " + String.valueOf(val.getClass()));
            return this;
        }
    }
}
