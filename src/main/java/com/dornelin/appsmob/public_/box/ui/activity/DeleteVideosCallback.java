/*
 * Handles the result of a video delete task on the video hide screen. Each of the three outcomes
 * closes the progress dialog, shows a toast with the counts, clears the operating flag and logs an
 * analytics event. The two success paths also refresh the selection view from the selection
 * controller.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.ItemListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.List;

class DeleteVideosCallback extends ItemListLoader {

    final DeleteVideosConfirmListener clickListener;

    DeleteVideosCallback(DeleteVideosConfirmListener listener, MediaOperationTask task, BoxSelector selector) {
        super(task, selector);
        clickListener = listener;
    }

    @Override
    public void onRemoteLoaded(int count) {
        clickListener.activity.progressDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_video_failed, count));
        clickListener.activity.operating = false;
        Analytics.logEvent3("video", "delete_fail");
    }

    @Override
    public void onLocalLoaded(int count) {
        // The current items are read after the delete, so the view reflects what remains.
        List<MediaItem> items = clickListener.activity.selectionController.getCurrentItems();
        clickListener.activity.videoSelectView.updateList(items);
        clickListener.activity.progressDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_video_suc, count));
        clickListener.activity.operating = false;
        // When the delete leaves no items, the screen has nothing to show and closes; the toast
        // has already been shown by then.
        if (items.isEmpty()) clickListener.activity.finish();
        Analytics.logEvent3("video", "delete_success");
    }

    @Override
    public void onMerged(int successCount, int failCount) {
        // A partial result never closes the activity, even if the list ends up empty.
        clickListener.activity.videoSelectView.updateList(clickListener.activity.selectionController.getCurrentItems());
        clickListener.activity.progressDialog.dismiss();
        ToastDialogs.showToast(clickListener.activity.getResources().getString(R.string.delete_video_part_done, successCount, failCount));
        clickListener.activity.operating = false;
        Analytics.logEvent3("video", "delete_result");
    }
}
