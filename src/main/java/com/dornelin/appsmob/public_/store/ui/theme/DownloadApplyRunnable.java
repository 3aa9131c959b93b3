/*
 * Retries applying an online theme away from the click handler, and OnlineThemeDetailFragment
 * posts it after a direct save of the downloaded file failed. An installed package named by the
 * theme's zip name is tried first. Failing that, an existing downloaded file is saved as native,
 * and with neither, success stays false. The apply is logged, and the result goes to
 * DownloadApplyResultRunnable.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

class DownloadApplyRunnable implements Runnable {
    final OnlineThemeDetailFragment fragment;

    DownloadApplyRunnable(OnlineThemeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean success = false;
        if (AppUtils.isPackageInstalled(fragment.getContext(), fragment.theme.getZipName())) {
            success = ThemeManager.getInstance().saveTheme(fragment.theme.getZipName(), false);
        } else if (FileUtils.exists(fragment.theme.getDownloadPath())) {
            success = ThemeManager.getInstance().saveTheme(fragment.theme.getDownloadPath(), true);
        }
        Analytics.logEvent2(new Analytics.EventBuilder("theme")
                .putParam("apply", fragment.theme.getBasePath()));
        AppRuntime.postToUi(new DownloadApplyResultRunnable(this, success));
    }
}
