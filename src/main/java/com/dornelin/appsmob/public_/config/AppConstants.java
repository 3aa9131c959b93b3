/*
 * Groups string constants for the package name, the store share link and storage directories.
 * Fields in interfaces are implicitly static final and are computed when their nested interface is
 * first used. AppRuntime must therefore be initialized, and the sdcard path must be stored in
 * prefs, before any of them is read.
 */
package com.dornelin.appsmob.public_.config;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

public interface AppConstants {

    interface PackageInfo2 {
        final String packageName = AppRuntime.getContext().getPackageName();
    }

    interface StoreLinks {
        /**
         * The referrer value is percent-encoded (%3D is '=', %26 is '&'), so the utm fields stay
         * inside a single referrer parameter.
         */
        final String playStoreUrl = "https://play.google.com/store/apps/details?id=" + AppRuntime.getContext().getPackageName() +
                "&referrer=utm_source%3Dcom.zsc.appsmob." + "public" + "%26utm_medium%3Dprivacy%26utm_campaign%3Dshare";
    }

    interface DirPaths {
        final String sdcardPath = SharedPrefs.getInstance("sp_default_multi_process").getString("sdcard_path");
        /**
         * All directories are built by joining strings; with sdcardPath "/sdcard", imageDir is
         * "/sdcard/.Gallery/.secure/.image/". The leading dots hide these folders from normal
         * directory listings.
         */
        final String privacyManagerDir = sdcardPath + "/PrivacyManager/";

        final String galleryDir = sdcardPath + "/.Gallery/";
        final String breakInDir = galleryDir + ".BreakIn/";
        final String secureDir = galleryDir + ".secure/";
        final String imageDir = secureDir + ".image/";
        final String videoDir = secureDir + ".video/";
        final String fileDir = secureDir + ".file/";

        final String documentDir = sdcardPath + "/File/";

        final String cacheDir = privacyManagerDir + ".cache/";

        final String storeDir = privacyManagerDir + ".store/";
        final String downloadDir = storeDir + "download/";

        final String themeDir = privacyManagerDir + "theme/";
        final String shareDir = privacyManagerDir + ".share/";
    }
}
