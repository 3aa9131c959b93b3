/*
 * Tracks which app component is in the foreground and reports each change to a RunningAppListener,
 * together with whether that package should be locked. checkForeground is the polled entry point:
 * its first call restores the last app from preferences, and later calls read the foreground
 * component and pass it to handleForegroundComponent. That method skips some system and own
 * screens, and re-notifies when a locked app changes page. On a real switch it records the new
 * component and posts this object to the worker thread. run() then handles launchers and saves the
 * package and time for the next restore. Several methods synchronize on the instance when touching
 * currentComponent.
 */
package com.dornelin.appsmob.public_.locker.monitor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInCacheActivity;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInGalleryActivity;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInSettingsActivity;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.animation.RateLimiter;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeDetailNoLockActivity;
import com.dornelin.appsmob.public_.store.ui.activity.StoreThemeListNotLockActivity;
import com.dornelin.appsmob.public_.ui.activity.HomeActivity;
import com.dornelin.appsmob.public_.ui.activity.SecureSettingsActivity;
import com.dornelin.appsmob.public_.ui.activity.SplashActivity;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.LauncherSelectActivity;
import com.dornelin.appsmob.public_.ui.service.DailyPrivacyService;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ActivityUtils;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AppMonitor implements Runnable {

	private RunningAppListener listener;
	/**
	 * Makes the first checkForeground call restore saved state instead of polling.
	 */
	private boolean firstRun = true;
	/**
	 * Component last accepted as foreground; it is null before any restore and after a store theme
	 * page, so the next app seen counts as a switch.
	 */
	private ComponentName currentComponent;
	/**
	 * Replaced on every switch and read in run() to see which app was just left.
	 */
	private ComponentName previousComponent;
	/**
	 * Packages eligible for locking; while null, only packages contained in the app's own package
	 * name qualify.
	 */
	private List<String> allowedPackages;
	/**
	 * Set when the system ResolverActivity is seen, and cleared by the next ignored poll, which
	 * broadcasts the popup close.
	 */
	private boolean resolverShown;
	private Context context;
	/**
	 * Home packages are captured once here; run() may move defaultLauncher to another entry of
	 * this list.
	 */
	private List<String> launcherPackages;
	private String defaultLauncher;
	/**
	 * Set by setIgnoredPackage; run() records an attempt when the user leaves this package.
	 */
	private String lastRemovedPackage;
	private RateLimiter lockedAppStore;
	/**
	 * Holds only locked packages (always true), because an unlocked switch removes the key.
	 */
	private Map<String, Boolean> lockedStates;

	private SharedPreferences prefs;

	public AppMonitor(RunningAppListener listener) {
		this.context = AppRuntime.getContext();
		this.listener = listener;
		this.launcherPackages = AppUtils.getHomePackages(context);
		this.defaultLauncher = AppUtils.getHomePackageName(context);
		this.lockedAppStore = new RateLimiter();
		this.lockedStates = new HashMap<>();

		// Stores last_run_app_time and last_run_app_pkgname, written by run() and read back by
		// restoreLastRunApp.
		prefs = SharedPrefs.getPrefs("sp_default_multi_process");
	}

	public void setAllowedPackages(List<String> allowedPackages) {
		synchronized (AppMonitor.this) {
			this.allowedPackages = allowedPackages;
		}
	}

	/**
	 * handleForegroundComponent returns true only for ResolverActivity, so the close broadcast
	 * goes out on the first later poll that shows anything else.
	 */
	public void checkForeground() {
		if (this.firstRun) {
			this.firstRun = false;
			this.restoreLastRunApp();
		} else {
			// A null result leaves every field unchanged for this poll.
			ComponentName currentComponent = AppUtils.getForegroundComponent(context);
			if (currentComponent != null) {
				if (!handleForegroundComponent(currentComponent)) {
					if (this.resolverShown) {
						this.resolverShown = false;
						context.sendBroadcast(new Intent().setAction("delete_home_guide_popup_window"));
						Logger.log("close resolver activity");
					}
				}
			}
		}
	}

	/**
	 * A saved time of 0 means nothing was recorded, so currentComponent stays null and the next
	 * poll treats any app as a switch.
	 */
	private void restoreLastRunApp() {
		long lastRunApp = prefs.getLong("last_run_app_time", 0);
		if (0 != lastRunApp) {
			// Returns the packages used since the saved time; when it returns null, the else
			// branch falls back to the last component.
			LinkedList<String> packages = ActivityUtils.getRecentPackages(context, lastRunApp);
			if (null != packages) {
				String keyPackageName = prefs.getString("last_run_app_pkgname", null);
				if (packages.isEmpty()) { // 如果是空 直接修正
					currentComponent = new ComponentName(keyPackageName, "");
				} else if (null != keyPackageName
						&& 1 == packages.size() && keyPackageName.equals(packages.get(0))) {
					currentComponent = new ComponentName(packages.get(0), "");
				} else {
					// Otherwise the newest recent package is treated as a fresh switch, which
					// notifies the listener and posts run().
					handleForegroundComponent(new ComponentName(packages.getLast(), ""));
				}
			} else {
				String keyPackageName = prefs.getString("last_run_app_pkgname", null);
				ComponentName lastComponent = ActivityUtils.getLastComponent(context);
				// Adopts the last component only if it belongs to the saved package; otherwise
				// checkForeground polls normally, because firstRun is already false.
				if (null != lastComponent && lastComponent.getPackageName().equals(keyPackageName)) {
					this.currentComponent = lastComponent;
				} else {
					this.checkForeground();
				}

			}

		}
	}

	/**
	 * 前台组件接口函数
	 * 1 对特定事件进行  降级或中断
	 * 2 抛出当前程序前台状态 : String packageName, boolean isLocked
     */
	private boolean handleForegroundComponent(ComponentName currentComponent) {
		// Returns true only for ResolverActivity; every other path returns false, and the real
		// effect is the listener call and the field updates.
		String pkgName = currentComponent.getPackageName();
		if (AppConstants.PackageInfo2.packageName.equals(pkgName)) {
			String cls = currentComponent.getClassName();
			// These own screens are ignored without touching currentComponent, so coming back from
			// them is not a switch.
			if (LockerScreenActivity.class.getName().equals(cls)
					|| SplashActivity.class.getName().equals(cls)
					|| BreakInSettingsActivity.class.getName().equals(cls)
					|| BreakInCacheActivity.class.getName().equals(cls)
					|| BreakInGalleryActivity.class.getName().equals(cls)
					|| SecureSettingsActivity.class.getName().equals(cls)
					|| HomeGuideActivity.class.getName().equals(currentComponent.getClassName())
					|| LauncherSelectActivity.class.getName().equals(currentComponent.getClassName())) {
				return false;
			}
			if(StoreThemeListNotLockActivity.class.getName().equals(cls) ||
					StoreThemeDetailNoLockActivity.class.getName().equals(cls)) {
				if(null != this.currentComponent && null != listener) {
					Logger.log("特殊页面显示： " + cls);
					// The locker UI is dismissed for the app that was tracked before this store
					// page, not for the store page itself.
					LockerServiceLauncher.UiServiceActions.dismissOnly(this.currentComponent.getPackageName());
				}
				// 确保再次进入时不中断
				this.currentComponent = null;
				return false;
			}

		} else if ("com.android.systemui".equals(pkgName)) {
			if ("com.android.systemui.multiwindow.RecentsMultiWindowActivity".equals(currentComponent.getClassName())) {
				return false;
			}
		} else if ("android".equals(pkgName)) {
			// The chooser and the settings screens below are ignored only while the tracked app is
			// this app's own package, so opening them from its pages does not count as leaving it.
			if ("com.android.internal.app.ChooserActivity".equals(currentComponent.getClassName())) {
				if (null != this.currentComponent && AppConstants.PackageInfo2.packageName.equals(this.currentComponent.getPackageName())) {
					return false;
				}
			} else if ("com.android.internal.app.ResolverActivity".equals(currentComponent.getClassName())) {
				Logger.log("start resolver activity");
				// The resolver is not recorded as currentComponent, so the app under it stays
				// tracked.
				this.resolverShown = true;
				return true;
			}
		} else if ("com.android.settings".equals(pkgName)) {
			if ("com.android.settings.DeviceAdminAdd".equals(currentComponent.getClassName())) {
				if (null != this.currentComponent && AppConstants.PackageInfo2.packageName.equals(this.currentComponent.getPackageName())) {
					return false;
				}
			} else if ("com.android.settings.Settings$UsageAccessSettingsActivity".equals(currentComponent.getClassName())
					|| "com.android.settings.SubSettings".equals(currentComponent.getClassName())) {
				if (null != this.currentComponent && AppConstants.PackageInfo2.packageName.equals(this.currentComponent.getPackageName())) {
					return false;
				}
			} else if ("com.android.settings.Settings$AppDrawOverlaySettingsActivity".equals(currentComponent.getClassName())) {
				if (null != this.currentComponent && AppConstants.PackageInfo2.packageName.equals(this.currentComponent.getPackageName())) {
					return false;
				}
			}
		}

		synchronized (AppMonitor.this) { // 获取前台 程序组件名
			// Within the same package, only a locked app whose class changed is re-notified. For
			// example, locked A at class X then A at class Y gives listener(A, true), while an
			// unlocked A changing page does nothing.
			if (null != this.currentComponent && pkgName.equals(this.currentComponent.getPackageName())) { //兼容处理app中页面切换和状态还原
				String npkg = currentComponent.getPackageName();
				if (!npkg.equals(AppConstants.PackageInfo2.packageName) && lockedStates.containsKey(npkg)) {
					// Unboxing is fine because only true values are stored.
					Boolean currentLocked = lockedStates.get(npkg);
					// 已锁定且切换到同一程序的其它页面时 重新通知
					if(currentLocked && !this.currentComponent.getClassName().equals(currentComponent.getClassName())) {
						this.currentComponent = currentComponent;
						if (null != listener) {
							Logger.log("AppMonitor restart locker : " + this.currentComponent.toString() + ", " + currentLocked);
							listener.onRunningAppChanged(this.currentComponent.getPackageName(), currentLocked);
						}
					}
				}
				return false;
			} else { // 切换到其它程序
				this.previousComponent = this.currentComponent;
				this.currentComponent = currentComponent;
				// 当前应用
				String currentPackage = this.currentComponent.getPackageName();
				// 判断是否锁定
				boolean currentLocked = (AppConstants.PackageInfo2.packageName.contains(currentPackage)
						|| (allowedPackages != null && allowedPackages.contains(currentPackage)))
						? lockedAppStore.canAttempt(currentPackage) : false;
				if (null != this.listener) {
					Logger.log(this.currentComponent.getPackageName() + ", " + this.currentComponent.getClassName());
					this.listener.onRunningAppChanged(currentPackage, currentLocked);
				}
				// Only locked packages are kept, so the same-package branch above can re-notify
				// them on a page change.
				if (currentLocked) { // 程序锁应用时
					lockedStates.put(this.currentComponent.getPackageName(), currentLocked);
				} else { // 未锁定
					lockedStates.remove(this.currentComponent.getPackageName());
				}
				// The remaining work is done in run() on the worker thread, after the state above is
				// already updated.
				AppRuntime.postToWorker(this);
				return false;
			}
		}
	}

	@Override
	public void run() {
		// Reads the field when the worker runs, which may be newer than the component that caused
		// the post.
		String currentPackage = currentComponent.getPackageName();
		// If it is not the default launcher, the first matching entry in launcherPackages becomes
		// the new default and launcherChange is sent.
		if (null != defaultLauncher && currentPackage.equals(defaultLauncher)) { // 首先比较 默认桌面
			DailyPrivacyService.showIfDue();
		} else { // 其次 其它桌面
			for (String string : launcherPackages) {
				if (string.equals(currentPackage)) {
					defaultLauncher = currentPackage;
					LockerServiceLauncher.UiServiceActions.launcherChange(defaultLauncher);
					break;
				}
			}
		}
		// 激活中程序
		if (null != previousComponent && previousComponent.getPackageName().equals(lastRemovedPackage)) {
			lockedAppStore.recordAttempt(previousComponent.getPackageName());
		}
		// apply() writes asynchronously; these values are what restoreLastRunApp compares against.
		prefs.edit().putLong("last_run_app_time", System.currentTimeMillis())
				.putString("last_run_app_pkgname", currentPackage).apply();
		Logger.log("mSharedPreferences : " + currentPackage);
	}


	/**
	 * 已锁定的direct通知启动 程序
     */
	public void setCurrentRunningApp(String pkgName, boolean isLocked) {
		// Notifies only when isLocked and the package is eligible, but always tracks pkgName,
		// using the package name as the class, so the next poll of this package takes the
		// same-package path.
		Logger.log("setCurrentRunningApp : " + pkgName + ", " + isLocked);
		synchronized (AppMonitor.this) {
			if(isLocked && (AppConstants.PackageInfo2.packageName.contains(pkgName)
					|| (allowedPackages != null && allowedPackages.contains(pkgName)))
					&& null != listener) {
				listener.onRunningAppChanged(pkgName, true);
			}

			this.currentComponent = new ComponentName(pkgName, pkgName);
		}
	}

	/**
	 * Tracks the own package with HomeActivity's simple name, then asks the UI service to show the
	 * main page.
	 */
	public void resetToHome() {
		synchronized (AppMonitor.this) {
			this.currentComponent = new ComponentName(AppConstants.PackageInfo2.packageName, HomeActivity.class.getSimpleName());
			LockerServiceLauncher.UiServiceActions.enterMainPage();
		}
	}

	/**
	 * Dropping the locked state stops page-change re-notification for this package; run() later
	 * records an attempt when it is left.
	 */
	public void setIgnoredPackage(String pkgName) {
		this.lockedStates.remove(pkgName); // 移除锁定 task
		this.lastRemovedPackage = pkgName;
	}

	public void onChoiceExit(String packageName) {
	}

	public void clearLocks() {
		// Clears all rate limiter state kept for locked packages.
		this.lockedAppStore.clear();
	}

	public String getCurrentPackage() {
		// Null until a component is tracked, and again after a store theme page.
		if (null == this.currentComponent) {
			return null;
		}
		return this.currentComponent.getPackageName();
	}

	public interface RunningAppListener {

		/**
		 * Called on the thread of whichever caller triggered it: a poll, restore or
		 * setCurrentRunningApp.
		 */
		void onRunningAppChanged(String nowRunningAppPackage, boolean isLocked);

	}

}
