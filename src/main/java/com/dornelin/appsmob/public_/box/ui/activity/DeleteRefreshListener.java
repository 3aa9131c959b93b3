/*
 * One-shot status listener for the reload after a delete: when the groups change it removes the
 * deleted local files from the list view, rescans files, unregisters itself and clears the busy
 * flag. onGroupsLoaded is ignored.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;

import java.util.List;

class DeleteRefreshListener implements BoxManager.BoxStatusListener {

    final DeleteFilesCallback deleteCallback;

    DeleteRefreshListener(DeleteFilesCallback callback) {
        deleteCallback = callback;
    }

    @Override
    public void onGroupsLoaded(List<BoxGroup> groups) {
    }

    @Override
    public void onGroupsChanged(List<BoxGroup> groups) {
        // Only the entries returned by getLocalFiles are removed from the view.
        for (FileEntry file : deleteCallback.getLocalFiles()) {
            deleteCallback.dialogListener.activity.fileListView.removeFile(file);
        }
        BoxManager.getInstance().scanFiles();
        BoxManager.getInstance().removeStatusListener(this);
        deleteCallback.dialogListener.activity.busy = false;
    }
}
