/*
 * One-shot status listener run after a restore: on the next groups change it drops the restored
 * local files from the list view, rescans, unregisters itself and clears busy. onGroupsLoaded does
 * nothing.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;

import java.util.List;

class RestoreRefreshListener implements BoxManager.BoxStatusListener {

    final RestoreFilesCallback restoreCallback;

    RestoreRefreshListener(RestoreFilesCallback callback) {
        restoreCallback = callback;
    }

    @Override
    public void onGroupsLoaded(List<BoxGroup> groups) {

    }

    @Override
    public void onGroupsChanged(List<BoxGroup> groups) {
        for (FileEntry file : restoreCallback.getLocalFiles()) {
            restoreCallback.activity.fileListView.removeFile(file);
        }
        BoxManager.getInstance().scanFiles();
        // Unregistering makes this cleanup run only once per restore.
        BoxManager.getInstance().removeStatusListener(this);
        restoreCallback.activity.busy = false;
    }
}
