/*
 * Theme list screen unchanged under a separate class, which StoreNavigator starts in no-lock mode.
 */
package com.dornelin.appsmob.public_.store.ui.activity;

import android.os.Bundle;

public class StoreThemeListNotLockActivity extends StoreThemeListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
