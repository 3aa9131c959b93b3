/*
 * Receives a list of content URIs through onCancel and sends them to other apps with a share
 * intent, then clears the activity's busy flag.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;

class ImageShareCallback extends AsyncCallbackAdapter {
    final ImageHideActivity activity;

    ImageShareCallback(ImageHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object result) {
        // The result object must be an ArrayList of Uri; any other type fails the cast.
        shareFiles((ArrayList<Uri>) result);
    }

    public void shareFiles(final ArrayList<Uri> uriList) {
        activity.loadingDialog.dismiss();
        // No URIs shows the pf_share_noapp toast. One URI uses ACTION_SEND typed image/jpeg. Two
        // or more use ACTION_SEND_MULTIPLE with the wildcard type, with the stream extra holding a
        // parcelable list.
        if (uriList.isEmpty()) {
            ToastDialogs.showToast(R.string.pf_share_noapp);
        } else if (uriList.size() == 1) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            activity.startActivity(intent);
        }
        activity.busy = false;
    }
}
