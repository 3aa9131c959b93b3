package com.dornelin.appsmob.public_.utils.common;

import android.content.Context;

import com.dornelin.appsmob.public_.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Display names for well-known media folders.
 */
public class PathLabels {

    private static final Map<String, Integer> labels = new HashMap<>();

    static {
        labels.put("camera", R.string.folder_camera);
        labels.put("screenshots", R.string.folder_screenshots);
        labels.put("download", R.string.folder_download);
        labels.put("pictures", R.string.folder_pictures);
        labels.put("weixin", R.string.folder_weixin);
    }

    public static boolean isKnownPath(String name) {
        return name != null && labels.containsKey(name.toLowerCase());
    }

    public static String localize(Context context, String name) {
        Integer id = name == null ? null : labels.get(name.toLowerCase());
        return id == null ? name : context.getString(id);
    }
}
