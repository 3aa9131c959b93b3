/*
 * Waits for the selector's buckets after ItemListLoader.reconcile finds the handled items split
 * between local and remote, then reports both counts to its owner.
 */
package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;
import java.util.List;

class BoxMergeCallback extends AsyncCallbackAdapter {
    final ItemListLoader owner;

    BoxMergeCallback(ItemListLoader owner) {
        super();
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCancel(Object result) {
        onCategoriesMerged((List<MediaBucket>) result);
    }

    public void onCategoriesMerged(List<MediaBucket> result) {
        // One-shot: later selector loads no longer reach this callback.
        owner.selector.removeListener(this);
        owner.onMerged(owner.localItems.size(), owner.remoteItems.size());
    }
}
