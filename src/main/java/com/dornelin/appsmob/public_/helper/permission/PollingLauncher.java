package com.dornelin.appsmob.public_.helper.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class PollingLauncher implements Runnable {
	protected Context context;
	protected Class targetClass;

	private boolean running = false;

	public PollingLauncher(Context context, Class targetClass) {
		this.context = context;
		this.targetClass = targetClass;
	}

	public void start() {
		// The running flag keeps a second start from spawning another thread while one is polling.
		if (!running) {
			running = true;
			new Thread(this).start();
		}
	}

	public void stop() {
		running = false;
	}

	@Override
	public void run() {
		// Checks the subclass condition every 100 ms on this thread. stop makes the loop end at
		// its next check.
		while (running) {
			if (isConditionMet()) {
				// Polling is switched off before the launch, so the activity starts once. A null
				// context only ends the polling.
				running = false;

				if (context != null) {
					Intent intent = new Intent(context, targetClass);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public abstract boolean isConditionMet();
}
