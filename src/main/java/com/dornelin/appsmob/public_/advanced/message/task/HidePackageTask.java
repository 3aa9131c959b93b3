/*
 * Background task that adds a package to the hidden-message table (mode 1) or removes it (mode 2)
 * through the locker content provider. It then tells the locker service the data changed. The
 * private constructor means instances come only from hide and unhide. On success the package name
 * goes to onCancel2; on any exception it goes to onFailure2.
 */
package com.dornelin.appsmob.public_.advanced.message.task;

import android.content.ContentProviderOperation;

import com.dornelin.appsmob.public_.database.contract.HideMessageUri;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.ArrayList;

public class HidePackageTask extends AsyncTask2<String, String, String>{

	private String packageName;
	/**
	 * 1 means insert the package, 2 means delete it.
	 */
	private int mode;
	
	private HidePackageTask(int mode, String packageName) {
		this.mode = mode;
		this.packageName = packageName;
	}
	
	public static HidePackageTask hide(String packageName) {
		return new HidePackageTask(1, packageName);
	}
	
	public static HidePackageTask unhide(String packageName) {
		return new HidePackageTask(2, packageName);
	}

	@Override
	public void run() {
		switch (mode) {
		case 1:
			try {
				ArrayList<ContentProviderOperation> ops = new ArrayList<>();
				// A single-operation batch inserting one row whose package column holds the name.
				ops.add(ContentProviderOperation.newInsert(HideMessageUri.HIDE_MESSAGE_URI)
						.withValue("package", packageName).build());
				AppRuntime.getContext().getContentResolver()
						.applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
				// Runs only after applyBatch returns, so a failed write skips the change notice.
				LockerServiceLauncher.NotificationActions.hideMessageDataChanged();
				onCancel2(packageName);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure2(packageName);
			}
			break;

		case 2:
			try {
				ArrayList<ContentProviderOperation> ops = new ArrayList<>();
				ops.add(ContentProviderOperation.newDelete(HideMessageUri.HIDE_MESSAGE_URI)
						.withSelection("package=?", new String[]{packageName}).build());
				AppRuntime.getContext().getContentResolver()
						.applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
				LockerServiceLauncher.NotificationActions.hideMessageDataChanged();
				onCancel2(packageName);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure2(packageName);
			}
			break;
		}
	}
}
