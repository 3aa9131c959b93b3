/*
 * Keeps a process-wide list of live BaseAppActivity instances, added in onCreate and removed in
 * onDestroy. When an activity flagged through setKillOnDestroy is destroyed, it finishes every
 * other listed activity and then kills the app process.
 */
package com.dornelin.appsmob.public_.utils.base;

import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseAppActivity extends AppCompatActivity {

    private static List<BaseAppActivity> activities;
    private boolean killOnDestroy = false;

    static {
        if(activities == null)
            activities = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    public void setKillOnDestroy(boolean killOnDestroy) {
        this.killOnDestroy = killOnDestroy;
    }


    @Override
    protected void onDestroy() {
        // This activity is removed first, so the loop below finishes only the other activities.
        activities.remove(this);
        super.onDestroy();
        if(killOnDestroy){
            if(activities != null && !activities.isEmpty())
                for (BaseAppActivity activity : activities){
                    activity.finish();
                }
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onBackPressed() {
        // Child fragments that are FragmentBackHandler instances, and then the support back stack,
        // get the press first. The activity handles it only when neither consumes it.
        if(!FragmentBackHandler.popBackStackIfPossible(getSupportFragmentManager()))
            super.onBackPressed();
    }
}
