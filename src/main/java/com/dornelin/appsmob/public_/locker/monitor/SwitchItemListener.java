/*
 * Watches call state and network state changes, and for fake items present in enabledItems asks
 * the SwitchCallback to handle the item. The constructor registers with NetworkStateReceiver and
 * TelephonyManager, so listening starts as soon as the object is built. disableSwitch turns off
 * the wifi, bluetooth or mobile data radio that matches an enabled item.
 */
package com.dornelin.appsmob.public_.locker.monitor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.ui.receiver.NetworkStateReceiver;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.List;

/**
 * 监听来电与网络开关状态
 */
public class SwitchItemListener extends PhoneStateListener implements NetworkStateReceiver.StateListener {

	private SwitchCallback callback;
	/**
	 * Null until setEnabledItems is called, and every handler returns early while it is null.
	 */
	private List<String> enabledItems;
	
	public SwitchItemListener(SwitchCallback callback) {
		super();
		this.callback = callback;
		NetworkStateReceiver.register(AppRuntime.getContext(), this);
		TelephonyManager telManager = (TelephonyManager)AppRuntime.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_CALL_STATE routes call state changes to onCallStateChanged.
		telManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if(null == enabledItems) return;
		// Call events matter only when the call item is enabled.
		if(!enabledItems.contains("fake.item.package.call")) {
			return;
		}
		switch (state) {
		// Idle unlocks the call switch, ringing asks the callback to handle the call item, and
		// off-hook does nothing.
		case TelephonyManager.CALL_STATE_IDLE:
			LockerServiceLauncher.UiServiceActions.unlockSwitch("fake.item.package.call");
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			if(null != callback) {
				callback.onItemRequested("fake.item.package.call");
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			break;
		}
	}

	@Override
	public void onStateChanged(String packageItem) {
		synchronized (SwitchItemListener.this) {
			if(null == enabledItems) return;
			if(enabledItems.contains(packageItem)) {
				// done is true only when the matching radio is currently on, so the callback fires
				// when a radio turns on, not off, and never for unknown items.
				boolean done = false;
				if("fake.item.package.wifi".equals(packageItem)) {
					done = ConnectivityUtils.isWifiEnabled(AppRuntime.getContext());
				} else if("fake.item.package.bluetooth".equals(packageItem)) {
					done = ConnectivityUtils.isBluetoothEnabled();
				} else if("fake.item.package.mobile.network.data".equals(packageItem)) {
					done = ConnectivityUtils.isMobileDataEnabled(AppRuntime.getContext());
				}
				if(done && null != callback) {
					callback.onItemRequested(packageItem);
				}
			}
		}
	}
	
	public void setEnabledItems(List<String> enabledItems) {
		// The list is kept by reference.
		this.enabledItems = enabledItems;
	}
	
	public void disableSwitch(String packageItem) {
		Logger.log("enterSwitch " + packageItem);
		synchronized (SwitchItemListener.this) {
			if(null == enabledItems) return;
			// Radios whose item is not in enabledItems are left untouched.
			if(enabledItems.contains(packageItem)) {
				if("fake.item.package.wifi".equals(packageItem)) {
					ConnectivityUtils.setWifiEnabled(AppRuntime.getContext(), false);
				} else if("fake.item.package.bluetooth".equals(packageItem)) {
					ConnectivityUtils.setBluetoothEnabled(false);
				} else if("fake.item.package.mobile.network.data".equals(packageItem)) {
					ConnectivityUtils.setMobileDataEnabled(AppRuntime.getContext(), false);
				}
			}
		}
	}
	
	public void enableSwitch(String packageItem) {
	}
	
	public interface SwitchCallback {

		/**
		 * Receives the fake item string, such as fake.item.package.call.
		 */
		void onItemRequested(String encoded);

	}

}
