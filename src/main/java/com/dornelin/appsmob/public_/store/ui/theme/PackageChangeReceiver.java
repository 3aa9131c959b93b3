/*
 * Lets OnlineThemeDetailFragment react to a package being installed while its view exists. The
 * package name is the scheme-specific part of the data URI, so "package:com.example.theme" yields
 * "com.example.theme". When it matches the theme's zip name, the button switches to Apply.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PackageChangeReceiver extends BroadcastReceiver {

    final OnlineThemeDetailFragment fragment;

    PackageChangeReceiver(OnlineThemeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String packageName = intent.getData().getSchemeSpecificPart();
            if (!TextUtils.isEmpty(packageName)) {
                if (packageName.equals(fragment.theme.getZipName())) {
                    fragment.state = OnlineThemeDetailFragment.DOWNLOAD_STATE_DOWNLOADED;
                    fragment.updateButton();
                }
            }
        }
    }
}
