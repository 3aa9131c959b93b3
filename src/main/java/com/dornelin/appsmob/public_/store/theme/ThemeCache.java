/*
 * Keeps downloaded theme objects as files under storeDir and records a long for each object name
 * in a shared-preferences store. ThemeLoader calls isStale and isChanged to decide whether a
 * cached file can be reused, and reads it with readBytes. After a download it writes the file,
 * then calls updateTimestamp and then setTimestamp. Both write the same key, so the stored value
 * is whichever was written last, and isStale and isChanged both read that value.
 */
package com.dornelin.appsmob.public_.store.theme;

import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.store.oss.OssHelper;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.io.File;

public class ThemeCache {

    // A cached object is stale when its file is missing or it was fetched two days ago or earlier.
    public static boolean isStale(String object) {
        File file = getFile(object);
        if (file == null || !file.exists())
            return true;
        // An object that was never recorded reads as 0, so the elapsed time is huge and the object
        // counts as stale.
        long prev_time = getTimestamp(object);
        long now_time = System.currentTimeMillis();
        // Two days is 172,800,000 ms, which still fits in int arithmetic before it is compared
        // with the long difference.
        if (now_time - prev_time >= 2 * 24 * 60 * 60 * 1000)
            return true;
        return false;
    }

    // Compares the stored Last-Modified value with the one reported by the bucket.
    public static boolean isChanged(String bucketName, String object) {
        long prev_modify_time = getTimestamp(object);
        // Performs a full object download only to read its Last-Modified value for the comparison.
        GetObjectResult ossObject = OssHelper.download(bucketName, object);
        long cur_modify_time = OssHelper.getLastModified(ossObject);
        return prev_modify_time != cur_modify_time;
    }

    public static void updateTimestamp(String object) {
        SharedPrefs.getInstance("sp_store_datat_main_process").putLong(object, System.currentTimeMillis());
        Logger.log("刷新请求服务器时间");
    }

    private static long getTimestamp(String object) {
        return SharedPrefs.getInstance("sp_store_datat_main_process").getLong(object, 0);
    }

    public static void setTimestamp(String object, long timestamp) {
        SharedPrefs.getInstance("sp_store_datat_main_process").putLong(object, timestamp);
        Logger.log("更新Last Modified：" + timestamp);
    }

    public static byte[] readBytes(String object) {
        byte[] bytes = null;
        try {
            File file = getFile(object);
            // Any exception while reading is printed and gives null, which the loader's parsers
            // treat as a cache miss.
            bytes = FileUtils.readFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static File getFile(String object) {
        String path = AppConstants.DirPaths.storeDir + object;
        File file = new File(path);
        return file;
    }
}
