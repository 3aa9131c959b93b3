/*
 * Same detail screen under a separate class, started in no-lock mode.
 */
package com.dornelin.appsmob.public_.store.ui.activity;

public class StoreThemeDetailNoLockActivity extends StoreThemeDetailActivity {
}
