package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Sorts the items reported by a task into two lists and reports the outcome once the task has finished.
 */
public abstract class ItemListLoader implements AsyncCallback<MediaItem, MediaItem, MediaItem[]> {
    /**
     * Each refresh clears these lists before the task runs again, so they hold only the items
     * reported by the latest run of the task.
     */
    List<MediaItem> localItems = new ArrayList<MediaItem>();
    List<MediaItem> remoteItems = new ArrayList<MediaItem>();
    BoxSelector selector;
    private MediaOperationTask source;

    /**
     * A convenience method to add a local item.
     * @param item a MediaItem instance to add
     */
    @Override
    public void onSuccess(MediaItem item) {
        addLocalItem(item);
    }

    /**
     * A convenience method to compare the final items with the collected lists.
     * @param items an array of MediaItem handled by the task
     */
    @Override
    public void onCancel(MediaItem[] items) {
        reconcile(items);
    }

    /**
     * A convenience method to add a remote item.
     * @param item a MediaItem instance to add
     */
    @Override
    public void onFailure(MediaItem item) {
        addRemoteItem(item);
    }

    /**
     * Construct an item loader.
     * @param vm the task that reports the items
     * @param selector a selector that is loaded before the outcome is reported, or null
     */
    public ItemListLoader(MediaOperationTask vm, BoxSelector selector) {
        source = vm;
        // Registering here means every run of the task started by refresh reports to this loader.
        source.addListener(this);
        this.selector = selector;
    }

    /**
     * Start the task.
     */
    public void refresh() {
        localItems.clear();
        remoteItems.clear();
        source.start3();
    }

    /**
     * Get local items.
     * @return a list of MediaItem
     */
    public List<MediaItem> getLocalItems() {
        return localItems;
    }

    /**
     * Add a remote item.
     * @param item the item to add
     */
    public void addRemoteItem(MediaItem item) {
        remoteItems.add(item);
    }

    /**
     * Compare the handled items with the local and remote items to determine which outcome to report.
     * @param items all items handled by the task
     */
    public void reconcile(MediaItem[] items) {
        // Only lengths are compared, not the items themselves. The remote check comes first, so
        // when both lists match, e.g. an empty result with nothing reported (0 == 0),
        // onRemoteLoaded wins.
        if (items.length == remoteItems.size()) {
            onRemoteLoaded(remoteItems.size());
        } else if (items.length == localItems.size()) {
            // With a selector, the outcome waits until the selector's load reports its result, and
            // the callback reads the list sizes at that later time.
            if (selector == null) {
                onLocalLoaded(localItems.size());
            } else {
                // The callback removes itself from the selector when it fires, so each reconcile
                // adds one listener for one result.
                selector.addListener(new BoxLoadCallback(this)).load();
            }
        } else {
            // Any other count ends here, e.g. 6 handled items with 2 local and 3 remote; the two
            // sizes need not add up to items.length.
            if (selector == null) {
                onMerged(localItems.size(), remoteItems.size());
            } else {
                selector.addListener(new BoxMergeCallback(this)).load();
            }
        }
    }

    /**
     * Add a local item.
     * @param item the item to add
     */
    public void addLocalItem(MediaItem item) {
        localItems.add(item);
    }

    /**
     * All handled items are remote items.
     * @param count the number of remote items
     */
    public abstract void onRemoteLoaded(int count);

    /**
     * The handled items are split between local and remote items.
     * @param localCount the number of local items
     * @param remoteCount the number of remote items
     */
    public abstract void onMerged(int localCount, int remoteCount);

    /**
     * All handled items are local items.
     * @param count the number of local items
     */
    public abstract void onLocalLoaded(int count);
}
