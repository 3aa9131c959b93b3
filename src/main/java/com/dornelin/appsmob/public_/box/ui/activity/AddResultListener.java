/*
 * Finishes a partly successful add once the box list refreshes: it prunes the added files,
 * unregisters itself, and shows the success and failure counts it was built with. Unlike the
 * all-success path, the activity stays open and only the selection is cleared.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;

import java.util.List;

class AddResultListener implements BoxManager.BoxListListener {

    final AddFilesCallback addCallback;
    final int successCount;
    final int failCount;

    AddResultListener(AddFilesCallback callback, int success, int fail) {
        addCallback = callback;
        successCount = success;
        failCount = fail;
    }

    @Override
    public void onFilesChanged(List<FileEntry> files) {
        addCallback.removeAddedFromList();
        BoxManager.getInstance().removeListListener(this);
        addCallback.activity.loadingDialog.dismiss();
        // The two counts fill pf_add_result in that order.
        ToastDialogs.showToast(addCallback.activity.getResources().getString(R.string.pf_add_result, successCount, failCount));
        addCallback.activity.fileListView.clearSelection();
        addCallback.activity.busy = false;
    }
}
