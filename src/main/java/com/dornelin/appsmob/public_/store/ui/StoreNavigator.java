/*
 * Starts the theme store's list and detail screens, choosing between the normal and no-lock
 * activity classes. openList records the mode in a static flag that both openDetail overloads read
 * later, so details opened after openList(context, true) land on the no-lock screen.
 */
package com.dornelin.appsmob.public_.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dornelin.appsmob.public_.locker.config.ThemeListLoader;
import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeDetailActivity;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeDetailNoLockActivity;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeListActivity;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeListNotLockActivity;

public class StoreNavigator {
    /**
     * Defaults to false, so detail screens opened before any openList call use the normal
     * activity.
     */
    private static boolean noLockMode = false;

    public static void openDetail(Context context, ThemeItem theme) {
        // The theme goes in the "data" extra, which StoreThemeDetailActivity reads back as a
        // Parcelable.
        Intent intent = new Intent(context, noLockMode ? StoreThemeDetailNoLockActivity.class : StoreThemeDetailActivity.class);
        intent.putExtra("data", theme);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openDetail(Context context, ThemeListLoader.ThemeInfo theme) {
        Intent intent = new Intent(context, noLockMode ? StoreThemeDetailNoLockActivity.class : StoreThemeDetailActivity.class);
        intent.putExtra("data", theme);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openList(Context context, boolean isNoLockMode) {
        noLockMode = isNoLockMode;
        Intent intent = new Intent(context, noLockMode ? StoreThemeListNotLockActivity.class : StoreThemeListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
