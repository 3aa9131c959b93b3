/*
 * Fallback callback for ImageScanTask. When the folder loader reports its buckets through
 * onCancel, every bucket's items are appended to the owner's images list; a null list adds
 * nothing.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.List;

class BucketCallback extends AsyncCallbackAdapter {
    final ImageScanTask owner;

    BucketCallback(ImageScanTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Object o) {
        addBuckets((List) o);
    }

    public void addBuckets(List<MediaBucket> buckets) {
        if (buckets != null) {
            for (MediaBucket bucket : buckets) {
                // owner.images must already exist, which ImageScanTask.run ensures before it
                // starts any loader.
                owner.images.addAll(bucket.getItems());
            }
        }
    }
}
