/*
 * Positive-button handler of the delete confirmation: it marks the activity busy, shows the
 * loading dialog and hands the selected images to a delete task wrapped in an ImageDeleteCallback.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;

import java.util.List;

class ImageDeleteClickListener implements DialogInterface.OnClickListener {
    final ImageHideActivity activity;

    ImageDeleteClickListener(ImageHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // busy is set before the work starts and is cleared again by whichever ImageDeleteCallback
        // method runs.
        activity.busy = true;
        activity.loadingDialog.show(R.string.del_img_loading);
        List<MediaItem> deleteItems = activity.selectView.getSelectedList();
        // The selection is copied into an array for deleteImages. The callback is tied to
        // mediaManager for the refresh.
        new ImageDeleteCallback(this,
                MediaOperationTask.deleteImages(deleteItems.toArray(new MediaItem[deleteItems.size()])),
                activity.mediaManager).refresh();
    }
}
