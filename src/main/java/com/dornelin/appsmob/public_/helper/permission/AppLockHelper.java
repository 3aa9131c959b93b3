/*
 * Sends the user to the usage access settings and waits in the background until access is no
 * longer restricted, then opens the target activity. openUsageAccessSettings opens a settings
 * screen, starts the inherited polling thread, and after 200 ms shows a guide toast on the worker
 * thread. The toast's layout depends on whether the dedicated usage access screen exists. stop
 * halts polling and hides the toast if one was shown.
 */
package com.dornelin.appsmob.public_.helper.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.ToastWindow;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ActivityUtils;

import java.util.List;

public class AppLockHelper extends PollingLauncher {
    /**
     * Caches whether the usage access screen resolves: -1 not yet checked, 1 available, 2
     * unavailable. This way the package query runs at most once per instance.
     */
    private int usageAccessState = -1;

    ToastWindow toastWindow;

    public AppLockHelper(Context context, Class cls) {
        super(context, cls);
    }

    @Override
    public boolean isConditionMet() {
        return !ActivityUtils.isAccessRestricted(AppRuntime.getContext());
    }

    @Override
    public void stop() {
        super.stop();

        if (toastWindow != null) {
            toastWindow.hide();
        }
    }

    public boolean openUsageAccessSettings() {
        // Nothing happens and false is returned when access is already unrestricted.
        if (ActivityUtils.isAccessRestricted(context)) {
            boolean canJump = isUsageAccessSupported(context);
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

            // Devices with no usage access screen get the general settings screen instead, and the
            // guide toast then uses its other layout.
            if(!canJump) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Polling and the toast start only after a settings screen opened. If startActivity
            // throws, the method returns false and nothing is started.
            try {
                context.startActivity(intent);
                start();
                AppRuntime.postToWorkerDelayed(new UsageAccessRunnable(this, canJump), 200);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean isUsageAccessSupported(Context context) {
        if (usageAccessState == -1) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (infos != null && !infos.isEmpty()) {
                // jump to setting
                usageAccessState = 1;
            } else {
                // not support usage access settings
                usageAccessState = 2;
            }
        }
        // Any value other than 1 gives false.
        return usageAccessState == 1 ? true : (usageAccessState == 2 ? false : false);
    }

    final void showGuideToast(boolean canJump) {
        toastWindow = new ToastWindow();
        toastWindow.setSize(-1, -2);
        toastWindow.setWindowAnimations(R.style.toast_guide_permission);

        View view;
        // canJump picks one of two guide layouts, matching the settings screen that was opened.
        if (canJump) {
            view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.toast_permission_guide, null, false);
        } else {
            view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.toast_permission_guide_not_jump, null, false);
        }
        View close = view.findViewById(R.id.iv_permission_guide_close);
        close.setOnClickListener(new LockToastCloseListener(this));

        toastWindow.setGravity(Gravity.BOTTOM);
        toastWindow.setDuration(5000);
        toastWindow.setView(view);
        toastWindow.show();
    }
}
