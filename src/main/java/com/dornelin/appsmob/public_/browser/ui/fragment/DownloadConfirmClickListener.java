/*
 * Turns the user's OK in the download dialog into a BrowserDbTask.deleteEntry task, whose result
 * DownloadExistCallback handles.
 */
package com.dornelin.appsmob.public_.browser.ui.fragment;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.browser.task.BrowserDbTask;

class DownloadConfirmClickListener implements DialogInterface.OnClickListener {

    final DownloadConfirmCallback callback;
    final DownloadRecord info;

    DownloadConfirmClickListener(DownloadConfirmCallback p_callback, DownloadRecord p_info) {
        callback = p_callback;
        info = p_info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BrowserDbTask.deleteEntry(info).addListener(new DownloadExistCallback(this)).start3();
    }
}
