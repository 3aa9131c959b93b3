package com.dornelin.appsmob.public_.utils.sp.db.query;

import android.net.Uri;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.utils.sp.db.contract.SpContract;

import java.util.List;

/**
 * uri合成辅助类
 */
public class SpUriHelper {

    /**
     * content://AUTH/sp/{sp_name}/{key}
     */
    public static Uri buildUri(String spName, String key) {
        // Without an sp name no URI is built and null is returned; an empty or null key gives the
        // whole-sp URI.
        if (TextUtils.isEmpty(spName)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(SpContract.CONTENT_URI, spName);
        if (!TextUtils.isEmpty(key)) {
            uri = Uri.withAppendedPath(uri, key);
        }
        return uri;
    }

    /**
     * 获取uri的第一个路径段
     */
    public static String getFirstSegment(Uri uri) {
        List<String> paths = uri.getPathSegments();
        if (paths != null && !paths.isEmpty()) {
            return paths.get(0);
        }
        return null;
    }

    /**
     * 获取sp名
     */
    public static String getSpName(Uri uri) {
        if ("sp".equals(getFirstSegment(uri))) {
            List<String> paths = uri.getPathSegments();
            int i = 1;
            if (paths.size() >= i + 1) {
                return paths.get(i);
            }
        }
        return null;
    }

    /**
     * 获取key
     */
    public static String getKey(Uri uri) {
        String spName = getSpName(uri);
        if (!TextUtils.isEmpty(spName)) {
            List<String> paths = uri.getPathSegments();
            int i = 2;
            // For .../sp/settings/theme the segments are [sp, settings, theme], which gives theme;
            // a fourth segment makes the key null.
            if (paths != null && paths.size() == i + 1) {
                return paths.get(i);
            }
        }
        return null;
    }

    /**
     * 是否针对sp整体的uri
     */
    public static boolean isSpOnly(Uri uri) {
        // True for .../sp/settings, false for .../sp/settings/theme and for any URI whose first
        // segment is not sp.
        return !TextUtils.isEmpty(getSpName(uri)) && TextUtils.isEmpty(getKey(uri));
    }
}
