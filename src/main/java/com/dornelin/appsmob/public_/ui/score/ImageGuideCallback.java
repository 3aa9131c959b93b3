/*
 * Receives the image folder list from MediaAlbumLoader through onCancel and adds one IMAGE guide
 * item holding the items of every folder flattened together. A null or empty list adds nothing, so
 * GuideQueue skips the IMAGE step.
 */
package com.dornelin.appsmob.public_.ui.score;

import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideHeaderView;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

class ImageGuideCallback extends AsyncCallbackAdapter {

    final GuideManager manager;

    ImageGuideCallback(GuideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(Object result) {
        loadImages((List<MediaBucket>) result);
    }

    public void loadImages(List<MediaBucket> folders) {
        if (folders != null && !folders.isEmpty()) {
            List items = new ArrayList();
            for (MediaBucket bucket : folders) {
                items.addAll(bucket.getItems());
            }
            manager.queue.add(manager.new GuideItem(GuideHeaderView.GuideStep.IMAGE, items));
        }
    }
}
