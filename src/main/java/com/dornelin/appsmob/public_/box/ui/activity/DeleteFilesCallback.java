/*
 * Receives the outcome of a file delete task. A failure ends the operation at once with a toast,
 * while full or partial success stores a message in pendingMessage and reloads the box groups,
 * leaving DeleteRefreshListener to update the list and clear the busy flag.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;
import com.dornelin.appsmob.public_.box.ui.loader.ListLoader;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;

class DeleteFilesCallback extends ListLoader {

    final DeleteConfirmListener dialogListener;

    DeleteFilesCallback(DeleteConfirmListener dialogListener, PrivacyFileTask task) {
        super(task);
        this.dialogListener = dialogListener;
    }

    @Override
    public void onRemoteLoaded(int count) {
        dialogListener.activity.loadingDialog.dismiss();
        ToastDialogs.showToast(dialogListener.activity.getResources().getString(R.string.delete_file_failed, count));
        dialogListener.activity.busy = false;
    }

    @Override
    public void onLocalLoaded(int count) {
        // The message is stored rather than shown, and busy stays true until the group reload
        // completes.
        dialogListener.activity.pendingMessage = dialogListener.activity.getResources().getString(R.string.delete_file_suc, count);
        // Reload file list
        reloadFileList();
    }

    @Override
    public void onMerged(int successCount, int failCount) {
        dialogListener.activity.pendingMessage = dialogListener.activity.getResources().getString(R.string.delete_file_part_done, successCount, failCount);
        // Reload file list
        reloadFileList();
    }

    /**
     * The status listener is registered before loadGroups so that it hears the resulting change.
     */
    private void reloadFileList() {
        BoxManager.getInstance().addStatusListener(new DeleteRefreshListener(this)).loadGroups();
    }
}
