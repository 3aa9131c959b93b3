/*
 * Acts as the app's device administrator receiver and offers static helpers to request, check and
 * drop that admin status. Each helper builds a ComponentName for this same receiver class and asks
 * DevicePolicyManager about it, so all three refer to one admin entry. The lifecycle callbacks log
 * and defer to the base class. onEnabled also shows a short toast once admin rights are granted.
 */
package com.dornelin.appsmob.public_.helper;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class AdvancedProtectionHelper extends DeviceAdminReceiver {
	@Override
	public void onEnabled(Context context, Intent intent) {
		super.onEnabled(context, intent);
		Logger.log("onEnabled");
		Toast.makeText(context, R.string.forbid_uninstall_on,Toast.LENGTH_SHORT).show();
	}

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		Logger.log("onDisableRequested");
		return super.onDisableRequested(context, intent);
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		Logger.log("onDisabled");
		super.onDisabled(context, intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		Logger.log("onReceive " + intent.getAction());
	}

	/**
	 * 请求激活设备管理器，已激活或已打开激活界面返回true，否则返回false
	 */
	public static boolean requestAdminActivation(Context context) {
		ComponentName deviceAdmin = new ComponentName(context,
				AdvancedProtectionHelper.class);
		DevicePolicyManager dpm = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// When the admin is already active, no screen is opened and the method reports success
		// straight away.
		if (!dpm.isAdminActive(deviceAdmin)) {
			Intent myIntent = new Intent(
					DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			myIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
					deviceAdmin);
			myIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
					context.getString(R.string.forbid_uninstall_off));
			// Starting an activity from a non-Activity context, such as a service or application
			// context, needs a new task, so the flag is added only then.
			if (!(context instanceof Activity)) {
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// Resolving first avoids starting an intent that no activity can handle. False then
			// means the system offers no admin activation screen.
			ResolveInfo resolveInfo = context.getPackageManager()
					.resolveActivity(myIntent, 0);
			if (resolveInfo != null) {
				context.startActivity(myIntent);
				return true;
			}
			return false;
		} else {
			return true;
		}
	}

	public static boolean deactivateAdmin(Context context) {
		ComponentName deviceAdmin = new ComponentName(context,
				AdvancedProtectionHelper.class);
		DevicePolicyManager dpm = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Removal is only attempted while the admin is active, so the return value tells whether
		// anything was removed.
		if (dpm.isAdminActive(deviceAdmin)) {
			dpm.removeActiveAdmin(deviceAdmin);
			return true;
		}
		return false;
	}

	public static boolean isAdminActive(Context context) {
		ComponentName deviceAdmin = new ComponentName(context,
				AdvancedProtectionHelper.class);
		DevicePolicyManager mDPM = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return mDPM.isAdminActive(deviceAdmin);
	}
}
