/*
 * Decides which loader fills ImageScanTask.images once the album query reports back through
 * onCancel. If albums are present, or isIgnored(true) holds, the recent-media loader runs into
 * ItemCallback; otherwise the folder loader runs into BucketCallback.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.box.media2.MediaAlbumLoader;
import com.dornelin.appsmob.public_.box.media2.RecentMediaLoader;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.List;

class QueryCallback extends AsyncCallbackAdapter {
    final ImageScanTask owner;

    QueryCallback(ImageScanTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Object o) {
        dispatch((List) o);
    }

    public void dispatch(List<MediaBucket> albums) {
        // && binds tighter than ||, so this reads as (albums non-null and non-empty) or
        // isIgnored(true). Null or empty albums still go to the recent loader when that flag is
        // set.
        if (albums != null && !albums.isEmpty() || RecentMediaLoader.isIgnored(true)) {
            RecentMediaLoader.create(true)
                    .addListener(owner.itemCallback)
                    .setPriority(2)
                    .run();
        } else {
            MediaAlbumLoader.createImageFolderLoader()
                    .addListener(owner.bucketCallback)
                    .setPriority(2)
                    .run();
        }
    }
}
