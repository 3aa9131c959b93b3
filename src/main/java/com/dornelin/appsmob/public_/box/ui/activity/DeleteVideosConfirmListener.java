/*
 * Confirms a video delete dialog: it marks the activity as operating, shows progress, and starts a
 * delete task for the selected videos, whose result DeleteVideosCallback applies.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;

import java.util.List;

class DeleteVideosConfirmListener implements DialogInterface.OnClickListener {
    final VideoHideMainActivity activity;

    DeleteVideosConfirmListener(VideoHideMainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.operating = true;
        activity.progressDialog.show(R.string.del_vid_loading);

        List<MediaItem> selectedList = activity.videoSelectView.getSelectedList();
        // The selected list is turned into a MediaItem array for deleteVideos.
        MediaOperationTask task = MediaOperationTask.deleteVideos(selectedList.toArray(new MediaItem[selectedList.size()]));
        // The selection controller is passed along so the callback can reread the current items.
        DeleteVideosCallback callback = new DeleteVideosCallback(this, task, activity.selectionController);
        callback.refresh();
    }
}
