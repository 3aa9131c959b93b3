/*
 * Confirmation handler that deletes the single image at the pager's current position. It marks the
 * activity busy and shows the deleting dialog before the task starts.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;

class ViewerDeleteClickListener implements DialogInterface.OnClickListener {
    final ImageViewPagerActivity activity;

    ViewerDeleteClickListener(ImageViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.busy = true;
        activity.loadingDialog.show(R.string.pf_deleting);
        // The loader is bound to the activity's imageManager, and refresh() is called on it right
        // away.
        new ViewerDeleteCallback(this,
                MediaOperationTask.deleteImages(activity.images.get(activity.viewPager.getCurrentItem())),
                activity.imageManager).refresh();
    }
}
