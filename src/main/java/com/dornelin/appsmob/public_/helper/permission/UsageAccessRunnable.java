package com.dornelin.appsmob.public_.helper.permission;

/**
 * Posted to the worker thread; canJump selects which guide layout shows.
 */
class UsageAccessRunnable implements Runnable {
	final AppLockHelper owner;
	final boolean canJump;

	UsageAccessRunnable(AppLockHelper owner, boolean canJump) {
		this.owner = owner;
		this.canJump = canJump;
	}

	@Override
	public void run() {
		owner.showGuideToast(canJump);
	}
}
