/*
 * Asks for the overlay permission and, through the inherited polling thread, opens the target
 * activity once the permission is granted. start begins polling, then opens the system permission
 * request, then posts ShowToastRunnable to show a closable guide toast after 200 ms. stop ends
 * polling and hides that toast.
 */
package com.dornelin.appsmob.public_.helper.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.ToastWindow;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.overlay.OverlayPermission;

public class ActivityStateHelper extends PollingLauncher {
	ToastWindow toastWindow;

	public ActivityStateHelper(Context context, Class cls) {
		super(context, cls);
	}

	@Override
	public boolean isConditionMet() {
		return OverlayPermission.isOverlayPermitted(context);
	}

	@Override
	public void start() {
		super.start();

		OverlayPermission.requestOverlayPermission(context);
		AppRuntime.postToWorkerDelayed(new ShowToastRunnable(this), 200);
	}

	@Override
	public void stop() {
		super.stop();

		if (toastWindow != null) {
			toastWindow.hide();
		}
	}
	/**
	 * Runs from ShowToastRunnable. toastWindow is set before the close button is wired, so
	 * StateToastCloseListener and stop find it.
	 */
	final void showToast() {
		toastWindow = new ToastWindow();
		toastWindow.setSize(-1, -2);
		toastWindow.setWindowAnimations(R.style.toast_guide_permission);

		View view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.toast_permission_alert_setting, null, false);
		View close = view.findViewById(R.id.iv_close);
		close.setOnClickListener(new StateToastCloseListener(this));

		toastWindow.setGravity(Gravity.BOTTOM);
		toastWindow.setDuration(5000);
		toastWindow.setView(view);
		toastWindow.show();
	}
}
