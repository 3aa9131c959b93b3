/*
 * Completes a delete of the image shown in ImageViewPagerActivity, which it reaches through the
 * click listener's activity reference. Each callback dismisses the loading dialog, shows a
 * count-based toast and clears busy. The success and partial paths also remove getLocalItems()
 * from the activity's image list and notify the pager adapter so the pages match the list.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.ItemListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;

class ViewerDeleteCallback extends ItemListLoader {
    final ViewerDeleteClickListener clickListener;

    ViewerDeleteCallback(ViewerDeleteClickListener listener, MediaOperationTask task, BoxSelector boxSelector) {
        super(task, boxSelector);
        clickListener = listener;
    }

    @Override
    public void onRemoteLoaded(int count) {
        clickListener.activity.loadingDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_pic_failed, count));
        clickListener.activity.busy = false;
    }

    @Override
    public void onLocalLoaded(int count) {
        // The adapter is notified right after the list changes so the pager stops showing removed
        // pages. The activity finishes only here, once no images remain.
        clickListener.activity.images.removeAll(getLocalItems());
        clickListener.activity.pagerAdapter.notifyDataSetChanged();
        clickListener.activity.loadingDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_pic_suc, count));
        clickListener.activity.busy = false;
        if (clickListener.activity.images.isEmpty()) {
            clickListener.activity.finish();
        }
    }

    @Override
    public void onMerged(int delCount, int toDel) {
        clickListener.activity.images.removeAll(getLocalItems());
        clickListener.activity.pagerAdapter.notifyDataSetChanged();
        clickListener.activity.loadingDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_pic_part_done, delCount, toDel));
        clickListener.activity.busy = false;
    }
}
