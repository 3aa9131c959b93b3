/*
 * Starts fingerprint listening when created and stops it when destroyed, and sets no layout of its
 * own. The static instance lets other code close it through finishInstance. launch starts it only
 * while Settings2.fingerprintEnabled is set.
 */
package com.dornelin.appsmob.public_.locker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.animation.FingerprintHelper;

public class FakeLockerActivity extends Activity {

    /**
     * Holds the most recently created activity, or null once finish has run.
     */
    public static FakeLockerActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FingerprintHelper.getInstance().startListening("switch_finger");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish clears instance first, so this condition still holds after a normal finish. A
        // newer activity that has since replaced instance keeps its listening running.
        if (instance == this || instance == null) {
            FingerprintHelper.getInstance().stopListening();
            instance = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        instance = null;
    }

    public static void finishInstance() {
        try {
            if (instance != null) {
                instance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an Activity.
     */
    public static void launch(Context context) {
        if (Settings2.fingerprintEnabled) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, FakeLockerActivity.class);
            context.startActivity(intent);
        }
    }
}
