package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media2.MediaLoader;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;
import java.util.List;

/**
 * One shared selector per pair of flags, each wrapping its own MediaLoader. It stores the loader's
 * items and buckets and tracks the selected bucket; -100 marks the root, where all items are
 * shown.
 */
public class BoxSelector implements AsyncCallback<List<MediaItem>, Integer, List<MediaBucket>> {

    private List<MediaItem> items;
    private List<MediaBucket> groups;
    private static BoxSelector mediaStoreAll;
    private static BoxSelector mediaStoreImage;
    private static BoxSelector galleryAll;
    private static BoxSelector galleryImage;
    private MediaLoader pager;
    /**
     * -100 means the root; any other value is used directly as an index into groups, so it must
     * lie in 0..groups.size()-1 once groups is loaded.
     */
    private int selectedIndex = -100;

    /**
     * A convenience method to set the loaded items in the list of MediaItem.
     * @param items a list of MediaItem to set
     */
    @Override
    public void onSuccess(List<MediaItem> items) {
        setItems(items);
    }

    /**
     * A convenience method to set the grouped items in the list of MediaBucket.
     * @param groups a list of MediaBucket to set
     */
    @Override
    public void onCancel(List<MediaBucket> groups) {
        setGroups(groups);
    }

    /**
     * A convenience method to pass on the reported position.
     * @param position the reported position
     */
    @Override
    public void onFailure(Integer position) {
        // Positions reported by the loader are received here but only passed to onSelected.
        onSelected(position);
    }

    /**
     * Constructs a selector backed by one of the two kinds of media loader.
     * @param mediaStore true to use the media loader, false to use the gallery loader
     * @param image the flag passed to the loader
     */
    private BoxSelector(boolean mediaStore, boolean image) {
        if(mediaStore) {
            pager = MediaLoader.createMediaLoader(image);
        } else {
            pager = MediaLoader.createGalleryLoader(image);
        }
        // The selector listens to its own loader so items and groups are replaced on every load.
        pager.addListener(this);
    }

    /**
     * Returns the shared selector for the given flags.
     * @param mediaStore true to use the media loader, false to use the gallery loader
     * @param image the flag passed to the loader
     */
    public static BoxSelector getInstance(boolean mediaStore, boolean image) {
        // Four cached instances, one per flag pair; e.g. (true, false) always returns
        // mediaStoreAll, created on first request.
        BoxSelector selector;
        if(mediaStore) {
            if (image) {
                if (mediaStoreImage == null) {
                    mediaStoreImage = new BoxSelector(mediaStore, image);
                }
                selector = mediaStoreImage;
            } else {
                if (mediaStoreAll == null) {
                    mediaStoreAll = new BoxSelector(mediaStore, image);
                }
                selector = mediaStoreAll;
            }
        } else {
            if (image) {
                if (galleryImage == null) {
                    galleryImage = new BoxSelector(mediaStore, image);
                }
                selector = galleryImage;
            } else {
                 if(galleryAll == null) {
                     galleryAll = new BoxSelector(mediaStore, image);
                 }
                 selector = galleryAll;
            }
        }
        return selector;
    }

    /**
     * Add a listener for the media list.
     * @param listener call back when getting the result
     * @return a BoxSelector instance
     */
    public BoxSelector addListener(AsyncCallback<List<MediaItem>, Integer, List<MediaBucket>> listener) {
        // Listeners go straight to the shared loader, so until removed they also receive results
        // of loads started by other users of this selector.
        pager.addListener(listener);
        return this;
    }

    /**
     * Remove the listener associated with the media list.
     * @param listener call back to remove
     */
    public void removeListener(AsyncCallback<List<MediaItem>, Integer, List<MediaBucket>> listener) {
        pager.removeListener(listener);
    }

    /**
     * Start loading the items and groups with the MediaLoader task.
     */
    public void load() {
        // Each call runs the loader again; stored items and groups change only when its callbacks
        // arrive.
        pager.start3();
    }

    /**
     * Called with the position reported by the loader; currently ignored.
     * @param selector the reported position
     */
    public void onSelected(Integer selector) {
        ;
    }

    /**
     * Set the list of buckets.
     * @param mediaGroup the loaded buckets
     */
    public void setGroups(List<MediaBucket> mediaGroup) {
        groups = mediaGroup;
    }

    /**
     * Set the list of all items.
     * @param mediaItems the loaded items
     */
    public void setItems(List<MediaItem> mediaItems) {
        items = mediaItems;
    }

    /**
     * Set the index of the selected bucket.
     * @param selection the bucket index, or -100 for the root
     */
    public void setSelectedIndex(int selection) {
        // The value is not checked here; an out-of-range index fails later in getCurrentItems,
        // getCurrentTitle or getItemName.
        selectedIndex = selection;
    }

    /**
     * Get the index of selected bucket group.
     * @return current bucket index
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Get the list of buckets.
     * @return all bucket information
     */
    public List<MediaBucket> getGroupList() {
        return groups;
    }

    /**
     * Get the list of loaded items.
     * @return a list of MediaItem
     */
    public List<MediaItem> getItemList() {
        return items;
    }

    /**
     * Check if the selection is at root.
     * @return if it is at root
     */
    public boolean isAtRoot() {
        return selectedIndex == -100;
    }

    /**
     * Get items in the current selected bucket, or all items at the root.
     * @return a list of MediaItem
     */
    public List<MediaItem> getCurrentItems() {
        // At the root this returns items, which is null until the first update; at a bucket index
        // groups must already be loaded, or a NullPointerException is thrown.
        return selectedIndex == -100 ? items : groups.get(selectedIndex).getItems();
    }

    /**
     * Get the name of current selected bucket.
     * @return the bucket display name, or null at the root
     */
    public String getCurrentTitle() {
        // Returns null at the root, so callers must handle a missing title.
        return selectedIndex == -100 ? null : groups.get(selectedIndex).bucketName;
    }

    /**
     * Get the title of an item in the current selected bucket.
     * @param i the position of the item
     * @return an item title
     */
    public String getItemName(int i) {
        // i indexes the list returned by getCurrentItems; e.g. i = 0 with selectedIndex 2 is the
        // first item of the third bucket.
        return selectedIndex == -100 ? items.get(i).title :
            groups.get(selectedIndex).getItems().get(i).title;
    }

    /**
     * Currently does nothing.
     */
    public void reset() {
        ;
    }
}
