/*
 * Receives the app scan result from AsyncLoader but does not read the list itself. While the
 * fragment is attached, it reloads the fragment's memory figure and redraws its RAM, CPU and
 * storage readouts.
 */
package com.dornelin.appsmob.public_.boost.clean;

import com.dornelin.appsmob.public_.boost.engine.FakeMemoryCleaner;
import com.dornelin.appsmob.public_.boost.engine.loader.AsyncLoader;
import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;

import java.util.List;

/**
 * 扫描结果回调函数
 */
class CleanDataCallback implements AsyncLoader.ResultListener<List<AppItem>> {
    final CleanMainFragment fragment;

    CleanDataCallback(CleanMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<AppItem> result) {
        if (fragment.getActivity() != null) {
            // totalMemory is set only by initMemoryStats, so usedMemory is reloaded only after
            // that has run once.
            if(fragment.totalMemory != null) {
                fragment.usedMemory = FakeMemoryCleaner.getAvailableMemory() >> 10;
            }
            fragment.refreshRamUsage(); // 刷新RAM使用率
            fragment.refreshCpuUsage(); // 刷新CPU当前运行的应用
            fragment.refreshStorageUsage(); // 刷新磁盘使用情况
        }
    }
}
