/*
 * Posted by shrinkFb 100 ms in; starts showDesktop with the same duration as the shrink.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

class ScreenFadeInTask implements Runnable {
	final FlipLockScreenAnimation screen;
	final long duration;

	ScreenFadeInTask(FlipLockScreenAnimation self, long duration) {
		this.screen = self;
		this.duration = duration;
	}

	@Override
	public void run() {
		screen.showDesktop(duration);
	}
}
