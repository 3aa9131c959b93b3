package com.dornelin.appsmob.public_.utils.common;

import android.content.Context;

/**
 * Used and total size of the internal data storage, in bytes.
 */
public class StorageUtils {

    public static class StorageStats {
        public long used;
        public long total;
    }

    public static StorageStats getStorageStats(Context context) {
        StorageStats stats = new StorageStats();
        stats.total = ConnectivityUtils.getTotalStorage(context);
        stats.used = stats.total - ConnectivityUtils.getFreeStorage(context);
        return stats;
    }
}
