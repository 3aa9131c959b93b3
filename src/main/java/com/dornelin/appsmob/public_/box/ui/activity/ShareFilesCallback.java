/*
 * Takes the list of URIs produced by a share preparation task and launches a share intent for
 * them, choosing by count between a toast, a single send and a multiple send. The result arrives
 * through onCancel, and busy is cleared on every path.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.c.b.FileUtils;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;

class ShareFilesCallback extends AsyncCallbackAdapter {

    final PrivacyFileActivity activity;

    ShareFilesCallback(PrivacyFileActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onCancel(Object result) {
        // The result object is cast unchecked to a URI list.
        shareFiles((ArrayList<Uri>) result);
    }

    public void shareFiles(ArrayList<Uri> destPaths) {
        activity.loadingDialog.dismiss();
        if (destPaths.isEmpty()) {
            ToastDialogs.showToast(R.string.pf_share_noapp);
        } else if (destPaths.size() == 1) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // A single file keeps its own MIME type, looked up from the URI path.
            shareIntent.setType(FileUtils.getMimeType(destPaths.get(0).getPath()));
            shareIntent.putExtra(Intent.EXTRA_STREAM, destPaths.get(0));
            activity.startActivity(shareIntent);
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // Several files, possibly of mixed kinds, use a wildcard type.
            shareIntent.setType("*/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, destPaths);
            activity.startActivity(shareIntent);
        }
        activity.busy = false;
    }
}
