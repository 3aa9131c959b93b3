/*
 * Handles the permission dialog's button by closing the dialog and asking the system for the
 * owner's missing permissions.
 */
package com.dornelin.appsmob.public_.helper;

import android.support.v4.app.ActivityCompat;
import android.view.View;

class PermissionDialogClickListener implements View.OnClickListener {
	final PermissionRequester owner;

	PermissionDialogClickListener(PermissionRequester owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		owner.dialog.dismiss();
		// Code 124 equals PermissionRequester.REQUEST_CODE, so handlePermissionResult accepts this
		// answer.
		ActivityCompat.requestPermissions(this.owner.activity, owner.deniedPermissions
				.toArray(new String[owner.deniedPermissions.size()]),
				124);
	}
}
