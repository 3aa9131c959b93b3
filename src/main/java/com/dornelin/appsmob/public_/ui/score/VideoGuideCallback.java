/*
 * Receives the video folder list from MediaAlbumLoader through onCancel and adds one VIDEO guide
 * item holding the items of every folder flattened together. A null or empty list adds nothing, so
 * GuideQueue skips the VIDEO step.
 */
package com.dornelin.appsmob.public_.ui.score;

import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideHeaderView;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

class VideoGuideCallback extends AsyncCallbackAdapter {

    final GuideManager manager;

    VideoGuideCallback(GuideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(Object result) {
        loadVideos((List<MediaBucket>) result);
    }

    public void loadVideos(List<MediaBucket> folders) {
        if (folders != null && !folders.isEmpty()) {
            List items = new ArrayList();
            for (MediaBucket bucket : folders) {
                items.addAll(bucket.getItems());
            }
            manager.queue.add(manager.new GuideItem(GuideHeaderView.GuideStep.VIDEO, items));
        }
    }
}
