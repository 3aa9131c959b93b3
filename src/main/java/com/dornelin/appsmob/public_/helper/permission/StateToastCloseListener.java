/*
 * Hides its ActivityStateHelper's overlay guide toast when the toast's close button is tapped.
 */
package com.dornelin.appsmob.public_.helper.permission;

import android.view.View;

class StateToastCloseListener implements View.OnClickListener {
	final ActivityStateHelper owner;

	StateToastCloseListener(ActivityStateHelper owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.toastWindow.hide();
	}
}
