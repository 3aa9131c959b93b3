/*
 * Wires together an AppMonitor, a SwitchItemListener and a PaletteLoader. start() loads through
 * the PaletteLoader, whose onLoaded result feeds AppMonitor and the switch listener before going
 * to the outer callback. Choice enter and exit events are routed by the package prefix: items
 * starting with fake.item.package go to the switch listener, all other packages to AppMonitor. The
 * other methods delegate to AppMonitor.
 */
package com.dornelin.appsmob.public_.locker.monitor;

import com.dornelin.appsmob.public_.locker.task.PaletteLoader;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.List;

/**
 * App监听器综合管理类
 */

public class LockerMonitor implements PaletteLoader.LoadListener {
	
	private PaletteLoader.LoadListener callback;
	private AppMonitor appMonitor;
	private SwitchItemListener switchListener;
	private PaletteLoader monitorCore;

	public LockerMonitor(PaletteLoader.LoadListener loadListener, AppMonitor.RunningAppListener appMonitorListener, SwitchItemListener.SwitchCallback switchCallback) {
		this.callback = loadListener;
		appMonitor = new AppMonitor(appMonitorListener); // 锁定程序回调函数引用
		switchListener = new SwitchItemListener(switchCallback);
		// Created last with this object as its listener, so onLoaded can reach both appMonitor and
		// switchListener.
		this.monitorCore = new PaletteLoader(this);
	}

	public void start() {
		this.monitorCore.load();
	}

	public void onChoiceEnter(String packageName) {
		Logger.log("choiceEnter : " + packageName);
		if(isFakeItem(packageName)) {
			switchListener.enableSwitch(packageName);
		} else {
			// A real package becomes ignored in AppMonitor.
			appMonitor.setIgnoredPackage(packageName);
		}
	}
	
	public void onChoiceExit(String packageName) {
		Logger.log("choiceExit : " + packageName);
		if(isFakeItem(packageName)) {
			switchListener.disableSwitch(packageName);
		}else {
			appMonitor.onChoiceExit(packageName);
		}
	}
	
	public void setRunningApp(String packageName, boolean done) {
		appMonitor.setCurrentRunningApp(packageName, done);
	}
	
	public void checkApp() {
		appMonitor.checkForeground();
	}
	
	public void resetHome() {
		appMonitor.resetToHome();
	}
	
	public static boolean isFakeItem(String packageName) {
		// Prefix test only, and packageName must be non-null.
		return packageName.startsWith("fake.item.package");
	}

	public void stopLock() {
		appMonitor.clearLocks();
	}
	
	public String getCurrentPackage() {
		return appMonitor.getCurrentPackage();
	}

	// 交给下游
	@Override
	public void onLoaded(List<String> runningPackages, List<String> enabledItems) {
		// Allowed packages and enabled items are set before the outer callback runs.
		appMonitor.setAllowedPackages(runningPackages);
		switchListener.setEnabledItems(enabledItems);
		if(null != callback) {
			callback.onLoaded(runningPackages, enabledItems);
		}
	}
}
