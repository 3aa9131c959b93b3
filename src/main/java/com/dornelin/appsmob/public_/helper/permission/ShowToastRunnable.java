package com.dornelin.appsmob.public_.helper.permission;

/**
 * Posted to the worker thread to show the overlay guide toast.
 */
class ShowToastRunnable implements Runnable {
	final ActivityStateHelper owner;

	ShowToastRunnable(ActivityStateHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showToast();
	}
}
