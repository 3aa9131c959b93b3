/*
 * Hides its AppLockHelper's guide toast when the toast's close button is tapped.
 */
package com.dornelin.appsmob.public_.helper.permission;

import android.view.View;

class LockToastCloseListener implements View.OnClickListener {
	final AppLockHelper owner;

	LockToastCloseListener(AppLockHelper owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.toastWindow.hide();
	}
}
