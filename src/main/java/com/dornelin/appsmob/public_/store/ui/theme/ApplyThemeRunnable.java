/*
 * Saves the local detail fragment's theme as the active theme, and LocalThemeDetailFragment posts
 * it through AppRuntime.postToWorker. Native themes are saved by key and package themes by package
 * name, with isNative passed along. The apply is logged, then the result goes to
 * ApplyResultRunnable.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class ApplyThemeRunnable implements Runnable {

    final LocalThemeDetailFragment fragment;

    ApplyThemeRunnable(LocalThemeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean success = ThemeManager.getInstance().saveTheme(fragment.theme.isNative ?
                fragment.theme.key : fragment.theme.packageName, fragment.theme.isNative);
        Analytics.logEvent2(new Analytics.EventBuilder("theme")
                .putParam("apply", fragment.theme.label));
        AppRuntime.postToUi(new ApplyResultRunnable(this, success));
    }
}
