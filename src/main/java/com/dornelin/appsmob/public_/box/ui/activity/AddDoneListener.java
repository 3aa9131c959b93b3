/*
 * Runs on the box list refresh that follows a fully local add: it prunes the added files from the
 * screen, unregisters itself, reports success, opens the file activity and then closes the list
 * activity.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.Intent;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;

import java.util.List;

class AddDoneListener implements BoxManager.BoxListListener {

    final AddFilesCallback addCallback;

    AddDoneListener(AddFilesCallback callback) {
        addCallback = callback;
    }

    @Override
    public void onFilesChanged(List<FileEntry> files) {
        addCallback.removeAddedFromList();
        // Removing itself here keeps a later refresh from repeating this cleanup.
        BoxManager.getInstance().removeListListener(this);
        addCallback.activity.loadingDialog.dismiss();
        ToastDialogs.showToast(R.string.pf_add_success);
        addCallback.activity.startActivity(new Intent(addCallback.activity, PrivacyFileActivity.class));
        addCallback.activity.busy = false;
        addCallback.activity.finish();
    }
}
