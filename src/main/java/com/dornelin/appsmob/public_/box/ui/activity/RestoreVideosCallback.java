/*
 * Handles the result of a video restore task on the video hide screen. Failure closes the progress
 * dialog, toasts the count and clears operating. Full or partial success also refreshes the view
 * from the selection controller and removes the restored items from the selection before
 * reporting.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.ItemListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class RestoreVideosCallback extends ItemListLoader {

    final VideoHideMainActivity activity;

    RestoreVideosCallback(VideoHideMainActivity act, MediaOperationTask task, BoxSelector selector) {
        super(task, selector);
        activity = act;
    }

    @Override
    public void onRemoteLoaded(int count) {
        activity.progressDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_video_failed, count));
        activity.operating = false;
        Analytics.logEvent3("video", "restore_fail");
    }

    @Override
    public void onLocalLoaded(int count) {
        // Unlike a full delete, a full restore keeps the activity open even when no items remain.
        activity.videoSelectView.updateList(activity.selectionController.getCurrentItems());
        // The list is updated first, then dropRestored removes each locally handled item from the
        // view.
        dropRestored();
        activity.progressDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_video_suc, count));
        activity.operating = false;
        Analytics.logEvent3("video", "restore_success");
    }

    @Override
    public void onMerged(int successCount, int failCount) {
        // Partial success updates the view the same way; only the toast and the event name differ.
        activity.videoSelectView.updateList(activity.selectionController.getCurrentItems());
        dropRestored();
        activity.progressDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_video_part_done, successCount, failCount));
        activity.operating = false;
        Analytics.logEvent3("video", "restore_result");
    }

    /**
     * Restored videos leave the selection, so a later delete or share skips them.
     */
    private void dropRestored() {
        for (MediaItem item : getLocalItems()) {
            activity.videoSelectView.removeItem(item);
        }
    }
}
