/*
 * Dialog button handler that hands the current video to any app able to view it, through an
 * ACTION_VIEW intent.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ExternalPlayerListener implements DialogInterface.OnClickListener {

    final VideoPlayerActivity activity;

    ExternalPlayerListener(VideoPlayerActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The file URI is built from destPath and typed with the item's mimeType.
        i.setDataAndType(Uri.fromFile(new File(activity.videoItem.destPath)), activity.videoItem.mimeType);
        activity.startActivity(i);
    }
}
