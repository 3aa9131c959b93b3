/*
 * Waits for the selector's buckets after ItemListLoader.reconcile finds every handled item local,
 * then reports the local count to its owner.
 */
package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;
import java.util.List;

class BoxLoadCallback extends AsyncCallbackAdapter {
    final ItemListLoader owner;

    BoxLoadCallback(ItemListLoader owner) {
        super();
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCancel(Object result) {
        onCategoriesLoaded((List<MediaBucket>) result);
    }

    public void onCategoriesLoaded(List<MediaBucket> result) {
        // Removed before reporting, so each reconcile yields one report; the delivered buckets are
        // ignored.
        owner.selector.removeListener(this);
        owner.onLocalLoaded(owner.localItems.size());
    }
}
