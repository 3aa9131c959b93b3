/*
 * Mirrors the delete callback for restores on ImageHideActivity. It wraps a restore task, and each
 * callback dismisses the loading dialog, shows a count-based toast, clears busy and logs an image
 * event. Success and partial results first drop the handled items from the selection view, the
 * manager's item list and their bucket.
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

class ImageRestoreCallback extends ItemListLoader {
    final ImageHideActivity activity;

    ImageRestoreCallback(ImageHideActivity activity, MediaOperationTask task, BoxSelector boxSelector) {
        super(task, boxSelector);
        this.activity = activity;
    }

    @Override
    public void onRemoteLoaded(int count) {
        activity.loadingDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_pic_failed, count));
        activity.busy = false;
        Analytics.logEvent3("image", "restore_fail");
    }

    @Override
    public void onLocalLoaded(int count) {
        List<MediaItem> result = removeRestoredItems();
        activity.selectView.setImageList(result);
        activity.loadingDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_pic_suc, count));
        activity.busy = false;
        if (result.isEmpty()) {
            activity.finish();
        }
        Analytics.logEvent3("image", "restore_success");
    }

    @Override
    public void onMerged(int delCount, int toDel) {
        activity.selectView.setImageList(removeRestoredItems());
        activity.loadingDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_pic_part_done, delCount, toDel));
        activity.busy = false;
        Analytics.logEvent3("image", "restore_result");
    }

    /**
     * For each item in getLocalItems(), the search over groups stops at the first bucket whose
     * bucketId matches. The return value is the manager's current item list after all removals.
     */
    private List<MediaItem> removeRestoredItems() {
        List<MediaItem> deleted = getLocalItems();
        for (MediaItem item : deleted) {
            activity.selectView.removeItem(item);
            activity.mediaManager.getItemList().remove(item);
            for (MediaBucket bucket : activity.mediaManager.getGroupList()) {
                if (bucket.bucketId == item.bucketId) {
                    bucket.getItems().remove(item);
                    break;
                }
            }
        }
        return activity.mediaManager.getCurrentItems();
    }
}
