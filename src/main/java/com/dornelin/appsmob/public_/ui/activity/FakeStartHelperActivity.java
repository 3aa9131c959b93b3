/*
 * Logs its own class name, starts LockerCoreService from an activity context, then finishes inside
 * onCreate without ever setting a layout.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class FakeStartHelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("com.dornelin.appsmob.public.ui.activity.FakeStartHelperActivity");
        Intent coreService = new Intent(this, LockerCoreService.class);
        startService(coreService);
        finish();
    }
}
