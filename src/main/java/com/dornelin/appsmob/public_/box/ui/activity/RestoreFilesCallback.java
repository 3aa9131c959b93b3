/*
 * Receives the outcome of a file restore task, in the same way as the delete flow. Failure
 * dismisses the dialog, toasts the count and clears busy, while full or partial success saves a
 * message in pendingMessage and reloads the groups through RestoreRefreshListener, which finishes
 * the job.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.box.ui.loader.ListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;

class RestoreFilesCallback extends ListLoader {

    final PrivacyFileActivity activity;

    RestoreFilesCallback(PrivacyFileActivity act, PrivacyFileTask task) {
        super(task);
        activity = act;
    }

    @Override
    public void onRemoteLoaded(int count) {
        activity.loadingDialog.dismiss();
        ToastDialogs.showToast(activity.getResources().getString(R.string.restore_file_failed, count));
        activity.busy = false;
    }

    @Override
    public void onLocalLoaded(int count) {
        // busy is left set here; RestoreRefreshListener clears it once the groups change.
        activity.pendingMessage = activity.getResources().getString(R.string.restore_file_suc, count);
        reloadRestoredList();
    }

    @Override
    public void onMerged(int successCount, int failCount) {
        activity.pendingMessage = activity.getResources().getString(R.string.restore_file_part_done, successCount, failCount);
        reloadRestoredList();
    }

    private void reloadRestoredList() {
        // Registering first lets the listener see the change that loadGroups triggers.
        BoxManager.getInstance().addStatusListener(new RestoreRefreshListener(this)).loadGroups();
    }
}
