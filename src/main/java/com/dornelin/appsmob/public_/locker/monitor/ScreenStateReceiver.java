/*
 * One static receiver instance is registered with the application context. Turning the screen on
 * starts the TimeoutNotifier, and turning it off stops it. Screen off may also send up to two
 * cleanup actions to the core service, chosen by Settings2 flags.
 */
package com.dornelin.appsmob.public_.locker.monitor;

import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.animation.TimeoutNotifier;
import com.dornelin.appsmob.public_.locker.ui.receiver.ScreenReceiver;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class ScreenStateReceiver extends ScreenReceiver {
	
	private static ScreenStateReceiver instance = new ScreenStateReceiver();
	
	public static void register() {
		instance.register(AppRuntime.getContext());
	}

	@Override
	public void onScreenOn() {
		Logger.log("onScreenOn");
		TimeoutNotifier.getInstance().start5();
	}

	@Override
	public void onScreenOff() {
		Logger.log("onScreenOff");
		// The notifier runs only while the screen is on and pauses once it turns off.
		TimeoutNotifier.getInstance().stop();
		// The two checks are independent, so both cleanups may run on a single screen-off.
		if(Settings2.lockAllWhenScreenOff) {
			LockerServiceLauncher.CoreServiceActions.screenOnCleanTopApp();
		}
		// An ignorePasswordTime of -1 triggers screenOffCleanRecord.
		if (Settings2.ignorePasswordTime == -1) {
			LockerServiceLauncher.CoreServiceActions.screenOffCleanRecord();
		}
	}

}
