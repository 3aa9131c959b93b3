/*
 * Finishes an online theme apply on the UI side, and DownloadApplyRunnable creates it with its
 * save result. It re-enables the download button that OnlineThemeDetailFragment disabled before
 * posting the worker task. On success it sets the state to applied and redraws, and a toast
 * reports either outcome.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;

class DownloadApplyResultRunnable implements Runnable {
    final DownloadApplyRunnable applyTask;

    final boolean success;

    DownloadApplyResultRunnable(DownloadApplyRunnable applyTask, boolean success) {
        this.applyTask = applyTask;
        this.success = success;
    }

    @Override
    public void run() {
        applyTask.fragment.downloadButton.setEnabled(true);
        int msg = R.string.applay_error;
        if (success) {
            msg = R.string.applay_success;
            applyTask.fragment.state = OnlineThemeDetailFragment.DOWNLOAD_STATE_APPLIED;
            applyTask.fragment.updateButton();
        }
        Toast.makeText(AppRuntime.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
