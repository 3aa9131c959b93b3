/*
 * Appends the media items delivered through onCancel to the owning VideoScanTask's videos
 * collection, the same collection GroupResultCallback fills.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;

class ItemListCallback extends AsyncCallbackAdapter {
    final VideoScanTask task;
    ItemListCallback(VideoScanTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(Object result) {
        addItems((ArrayList<MediaItem>)result);
    }

    public void addItems(ArrayList<MediaItem> items) {
        // Null or empty results are skipped, so earlier entries stay unchanged.
        if(items != null && !items.isEmpty()) {
            task.videos.addAll(items);
        }
    }
}
