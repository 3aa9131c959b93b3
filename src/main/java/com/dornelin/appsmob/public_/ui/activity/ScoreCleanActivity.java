/*
 * Hosts a CleanLockerFragment by inflating activity_locker_screen and replacing its locker_screen
 * container through the platform fragment manager.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.os.Bundle;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.clean.CleanLockerFragment;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class ScoreCleanActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_locker_screen);

        getFragmentManager().beginTransaction().replace(R.id.locker_screen, new CleanLockerFragment()).commit();
    }
}
