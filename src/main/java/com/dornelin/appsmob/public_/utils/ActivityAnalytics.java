/*
 * Tracks the most recently created or resumed Activity through application lifecycle callbacks. It
 * also keeps one FirebaseAnalytics handle for each Activity from its creation until it is
 * destroyed. register installs a single shared instance. From then on getAnalytics returns the
 * handle that belongs to the tracked Activity.
 */
package com.dornelin.appsmob.public_.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dornelin.appsmob.public_.utils.base.BaseLifecycleCallbacks;

import java.util.HashMap;
import java.util.Map;

public class ActivityAnalytics  extends BaseLifecycleCallbacks{

    private static ActivityAnalytics instance;
    private Map<Activity,FirebaseAnalytics> analyticsByActivity = new HashMap<Activity, FirebaseAnalytics>();

    private Activity currentActivity;

    private ActivityAnalytics() {
    }


    public static void register(Application application) {
        // Repeated calls are ignored, so the callbacks are installed at most once and only the
        // first Application passed in receives them.
        if(instance==null){
            instance = new ActivityAnalytics();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        currentActivity = activity;
        // The map is keyed by the Activity object itself, so each entry lasts until that Activity
        // reaches onActivityDestroyed.
        analyticsByActivity.put(activity,FirebaseAnalytics.getInstance(activity));
    }


    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // currentActivity is not cleared here. Until another Activity is created or resumed,
        // getAnalytics looks up the removed key and returns null.
        analyticsByActivity.remove(activity);
    }

    /**
     * Returns null if register has not run or no Activity has been created yet.
     */
    public static Activity getCurrentActivity(Class cls){
        if(instance!=null&&instance.currentActivity!=null){
            return instance.currentActivity;
        }
        return null;
    }

    public static FirebaseAnalytics getAnalytics(){
        if(instance!=null&&instance.currentActivity!=null){
            return instance.analyticsByActivity.get(instance.currentActivity);
        }
        return null;
    }
}
