/*
 * Same flow as the pager delete callback, but for restoring. Each result dismisses the loading
 * dialog, shows a count toast and clears busy. Success or partial results also drop the handled
 * items from the activity's image list and refresh the pager adapter.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.ItemListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;

class ViewerRestoreCallback extends ItemListLoader {
    final ImageViewPagerActivity activity;

    ViewerRestoreCallback(ImageViewPagerActivity activity, MediaOperationTask task, BoxSelector boxSelector) {
        super(task, boxSelector);
        this.activity = activity;
    }

    @Override
    public void onRemoteLoaded(int count) {
        // A failure leaves the images and the adapter unchanged.
        activity.loadingDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_pic_failed, count));
        activity.busy = false;
    }

    @Override
    public void onLocalLoaded(int count) {
        // Only a full success can finish the activity, when the list becomes empty; a partial
        // result leaves the viewer open on whatever remains.
        activity.images.removeAll(getLocalItems());
        activity.pagerAdapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_pic_suc, count));
        activity.busy = false;
        if (activity.images.isEmpty()) {
            activity.finish();
        }
    }

    @Override
    public void onMerged(int delCount, int toDel) {
        activity.images.removeAll(getLocalItems());
        activity.pagerAdapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_pic_part_done, delCount, toDel));
        activity.busy = false;
    }
}
