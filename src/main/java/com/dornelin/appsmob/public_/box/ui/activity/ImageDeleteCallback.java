/*
 * Finishes an image delete started from the hide screen. The loader is built around a delete task,
 * and each of its three callbacks updates ImageHideActivity through the click listener's activity
 * reference. Every callback dismisses the loading dialog, shows a toast, clears the activity's
 * busy flag and logs an event. The success and partial callbacks also prune the finished items
 * from the shared lists.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.ItemListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.List;

class ImageDeleteCallback extends ItemListLoader {
    final ImageDeleteClickListener clickListener;

    ImageDeleteCallback(ImageDeleteClickListener listener, MediaOperationTask task, BoxSelector boxSelector) {
        super(task, boxSelector);
        clickListener = listener;
    }

    @Override
    public void onRemoteLoaded(int count) {
        clickListener.activity.loadingDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_pic_failed, count));
        clickListener.activity.busy = false;
        Analytics.logEvent3("image", "delete_fail");
    }

    @Override
    public void onLocalLoaded(int count) {
        List<MediaItem> result = removeDeletedItems();
        clickListener.activity.selectView.setImageList(result);
        clickListener.activity.loadingDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_pic_suc, count));
        clickListener.activity.busy = false;
        if (result.isEmpty()) {
            clickListener.activity.finish();
        }
        Analytics.logEvent3("image", "delete_success");
    }

    @Override
    public void onMerged(int delCount, int toDel) {
        clickListener.activity.selectView.setImageList(removeDeletedItems());
        clickListener.activity.loadingDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_pic_part_done, delCount, toDel));
        clickListener.activity.busy = false;
        Analytics.logEvent3("image", "delete_result");
    }

    /**
     * Removes each item from getLocalItems() from the selection view, from the manager's flat item
     * list and from the first bucket with the same bucketId, so the views and groups stay
     * consistent. It then returns the manager's current items for redisplay.
     */
    private List<MediaItem> removeDeletedItems() {
        List<MediaItem> deleted = getLocalItems();
        for (MediaItem item : deleted) {
            clickListener.activity.selectView.removeItem(item);
            clickListener.activity.mediaManager.getItemList().remove(item);
            for (MediaBucket bucket : clickListener.activity.mediaManager.getGroupList()) {
                if (bucket.bucketId == item.bucketId) {
                    bucket.getItems().remove(item);
                    break;
                }
            }
        }
        return clickListener.activity.mediaManager.getCurrentItems();
    }
}
