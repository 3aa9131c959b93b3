/*
 * Confirms a delete dialog by marking the file activity busy, showing a progress dialog and
 * starting a delete task for the files currently selected.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PrivacyFileActivity activity;

    DeleteConfirmListener(PrivacyFileActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.busy = true;
        activity.loadingDialog.show(R.string.pf_deleting);

        // refresh starts the task; its outcome comes back through DeleteFilesCallback.
        DeleteFilesCallback callback = new DeleteFilesCallback(this,
                PrivacyFileTask.createDeleteFiles(activity.fileListView.getSelectedList()));
        callback.refresh();
    }
}
