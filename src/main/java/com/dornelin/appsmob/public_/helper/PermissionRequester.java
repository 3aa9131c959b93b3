/*
 * Asks for the storage, camera and phone-state permissions that are not yet granted and reports
 * one overall answer through PermissionCallback. requestPermissions collects the missing ones into
 * deniedPermissions. It then either makes the system request directly or first shows an
 * explanatory dialog, whose button makes the request through PermissionDialogClickListener. If
 * nothing is missing, the callback fires at once with true. Otherwise the answer reaches the
 * callback only when the hosting activity forwards its permission result to
 * handlePermissionResult.
 */
package com.dornelin.appsmob.public_.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/*
 * 权限请求者
 */
public class PermissionRequester {

	public interface PermissionCallback {
		void onResult(boolean allPermitted);
	}

	/**
	 * Must equal the code PermissionDialogClickListener uses, or results of requests started from
	 * the dialog are ignored.
	 */
	private final int REQUEST_CODE = 124;
	private PermissionCallback callback;

	/**
	 * This list, the dialog and the activity are package-visible because
	 * PermissionDialogClickListener reads them.
	 */
	List<String> deniedPermissions = new ArrayList<String>();
	AlertDialog dialog;
	Activity activity;

	public PermissionRequester(Activity activity, PermissionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void requestPermissions(boolean showDialog) {
		// Cleared on each call so the list holds only permissions missing now.
		// handlePermissionResult later checks this same list.
		deniedPermissions.clear();
		if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (isPermissionGranted(Manifest.permission.CAMERA)) {
			deniedPermissions.add(Manifest.permission.CAMERA);
		}

		if (isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
			deniedPermissions.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (deniedPermissions.isEmpty()) {
			if (callback != null) {
				callback.onResult(true);
			}
			return;
		}

		// Closes a dialog left from an earlier call so two never stack.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (showDialog) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View dialogView = LayoutInflater.from(activity).inflate(
					R.layout.dialog_android_m_alert, null);
			builder.setTitle(R.string.androidm_permission_title);
			builder.setView(dialogView);
			Button button = ((Button) dialogView
					.findViewById(R.id.androidm_dialog_button));
			// The button hands over to the system request. Below, each explanation row stays
			// visible only for a missing permission, so only the camera row shows when CAMERA
			// alone is missing.
			button.setOnClickListener(new PermissionDialogClickListener(this));

			((LinearLayout) dialogView.findViewById(R.id.sdcard_text))
					.setVisibility(deniedPermissions
							.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? View.VISIBLE
							: View.GONE);
			((LinearLayout) dialogView.findViewById(R.id.camera_text))
					.setVisibility(deniedPermissions
							.contains(Manifest.permission.CAMERA) ? View.VISIBLE
							: View.GONE);
			((LinearLayout) dialogView.findViewById(R.id.phone_status_text))
					.setVisibility(deniedPermissions
							.contains(Manifest.permission.READ_PHONE_STATE) ? View.VISIBLE
							: View.GONE);

			dialog = builder.create();
			// Back presses and outside taps cannot close the dialog, so its button is the only way
			// forward.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		} else {
			ActivityCompat.requestPermissions(this.activity, deniedPermissions
					.toArray(new String[deniedPermissions.size()]),
					REQUEST_CODE);
		}
	}

	public void handlePermissionResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// A result with any other request code is ignored and the callback is not called.
		switch (requestCode) {
		case REQUEST_CODE:
			boolean allPermitted = grantResults.length > 0;
			// Only permissions this object asked for are checked, and any one denied makes the
			// result false. An empty result means the request was interrupted and counts as
			// denied; a non-empty result that does not list them counts as granted.
			for (String permission : deniedPermissions) {
				for (int i = 0; i < permissions.length; i++) {
					if (permission.equals(permissions[i])
							&& grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						allPermitted = false;
						break;
					}
				}

				if (!allPermitted) {
					break;
				}
			}
			if (callback != null) {
				callback.onResult(allPermitted);
			}
			break;
		default:
			break;
		}
	}

	// Returns true when the permission has not been granted yet
	public boolean isPermissionGranted(String permission) {
		if (ContextCompat.checkSelfPermission(AppRuntime.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}
}
