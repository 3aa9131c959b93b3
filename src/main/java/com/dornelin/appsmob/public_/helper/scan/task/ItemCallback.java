/*
 * Callback for the recent-media loader. The list it receives through onCancel is appended to the
 * owning ImageScanTask's images; null or empty lists are skipped.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;

class ItemCallback extends AsyncCallbackAdapter {
    final ImageScanTask owner;

    ItemCallback(ImageScanTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Object o) {
        // A non-ArrayList argument throws ClassCastException at this cast.
        addItems((ArrayList) o);
    }

    public void addItems(ArrayList<MediaItem> items) {
        if (items != null && !items.isEmpty()) {
            owner.images.addAll(items);
        }
    }
}
