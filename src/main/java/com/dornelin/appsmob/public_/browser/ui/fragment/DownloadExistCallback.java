/*
 * Handles the result of BrowserDbTask.deleteEntry, the last step of a confirmed download. On
 * success it enqueues the record with DownloadManager and turns on the fragment's footer download
 * indicator. On failure it shows the same "already exists" toast as DownloadConfirmCallback.
 */
package com.dornelin.appsmob.public_.browser.ui.fragment;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.download.DownloadManager;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class DownloadExistCallback extends AsyncCallbackAdapter {

    final DownloadConfirmClickListener confirmListener;

    DownloadExistCallback(DownloadConfirmClickListener p_listener) {
        confirmListener = p_listener;
    }

    @Override
    public void onSuccess(Object o) {
        enqueueAndRefresh((DownloadRecord) o);
    }

    @Override
    public void onFailure(Object o) {
        showExistToast((DownloadRecord) o);
    }

    public void showExistToast(DownloadRecord info) {
        ToastDialogs.showToast(R.string.brw_download_hadexist);
    }

    /**
     * Reaches the footer through the listener, then the confirm callback, then the fragment. The
     * indicator is set to visible directly rather than by asking whether DownloadManager is idle,
     * because a task has just been queued.
     */
    public void enqueueAndRefresh(DownloadRecord info) {
        DownloadManager.getInstance().enqueue(info);
        confirmListener.callback.fragment.footerWidget.setDownloadReadVisible(true);
    }

}
