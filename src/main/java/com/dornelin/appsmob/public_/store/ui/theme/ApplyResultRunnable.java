/*
 * Shows the outcome of a local theme apply on the UI side. ApplyThemeRunnable creates it with the
 * save result and posts it through AppRuntime.postToUi. On success it switches the local detail
 * fragment's buttons to the applied state, and in either case it shows a short toast.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import android.view.View;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;

class ApplyResultRunnable implements Runnable {

    final ApplyThemeRunnable applyTask;

    final boolean success;

    ApplyResultRunnable(ApplyThemeRunnable applyTask, boolean success) {
        this.applyTask = applyTask;
        this.success = success;
    }

    @Override
    public void run() {
        int msg = R.string.applay_error;
        if (success) {
            msg = R.string.applay_success;
            applyTask.fragment.notApplyLayout.setVisibility(View.GONE);
            applyTask.fragment.appliedButton.setVisibility(View.VISIBLE);
        }
        Toast.makeText(AppRuntime.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
