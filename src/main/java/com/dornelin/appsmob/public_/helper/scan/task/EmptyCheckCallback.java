/*
 * Chooses the next load once a grouping step reports its buckets. A non-empty list starts a
 * recent-media load that feeds the task's item callback. Otherwise a video-folder load feeds its
 * bucket callback.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.box.media2.MediaAlbumLoader;
import com.dornelin.appsmob.public_.box.media2.RecentMediaLoader;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.List;

class EmptyCheckCallback extends AsyncCallbackAdapter {
    final VideoScanTask task;
    EmptyCheckCallback(VideoScanTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(Object result) {
        // The bucket list arrives through onCancel, not onSuccess. The unchecked cast expects a
        // List<MediaBucket> or null.
        showResultPage((List<MediaBucket>)result);
    }

    /**
     * @Description : 有分组结果时加载最近视频，否则加载视频文件夹
     */
    public void showResultPage(List<MediaBucket> result) {
        // Null and an empty list are treated alike, and both fall through to the folder loader.
        if (result != null && !result.isEmpty()) {
            RecentMediaLoader.create(false).addListener(task.itemCallback).setPriority(2).run();
        } else {
            MediaAlbumLoader.createVideoFolderLoader().addListener(task.bucketCallback).setPriority(2).run();
        }
    }
}
