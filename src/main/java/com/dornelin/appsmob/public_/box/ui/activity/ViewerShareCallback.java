/*
 * Share step for the image pager: the URI list arriving through onCancel becomes a share intent,
 * after which the activity's busy flag is cleared.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;

class ViewerShareCallback extends AsyncCallbackAdapter {
    final ImageViewPagerActivity activity;

    ViewerShareCallback(ImageViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final Object result) {
        shareFiles((ArrayList<Uri>) result);
    }

    public void shareFiles(final ArrayList<Uri> uriList) {
        // The loading dialog is closed before any branch, including the empty one.
        activity.loadingDialog.dismiss();
        // Zero URIs shows the pf_share_noapp toast and starts nothing. Exactly one is sent with
        // ACTION_SEND as image/jpeg. More use ACTION_SEND_MULTIPLE with a wildcard type and a
        // parcelable URI list.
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
