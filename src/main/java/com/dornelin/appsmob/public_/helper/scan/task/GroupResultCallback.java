/*
 * Flattens the buckets delivered through onCancel into the videos collection of the owning
 * VideoScanTask, adding each bucket's items in list order.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.List;

class GroupResultCallback extends AsyncCallbackAdapter {
    final VideoScanTask task;
    GroupResultCallback(VideoScanTask videoScanTask) {
        this.task = videoScanTask;
    }

    @Override
    public void onCancel(Object result) {
        addGroupItems((List<MediaBucket>)result);
    }

    /**
     * @Description : 将各分组中的视频添加到视频列表中
     */
    public void addGroupItems(List<MediaBucket> groups) {
        // A null list adds nothing and leaves the existing entries as they are.
        if(groups != null) {
            for (MediaBucket group : groups) {
                task.videos.addAll(group.getItems());
            }
        }
    }
}
