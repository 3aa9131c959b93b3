/*
 * A flag that turns itself off five seconds after activate(); isActive clears it lazily when read
 * past that window.
 */
package com.dornelin.appsmob.public_.locker.monitor;

public class ExpiringFlag {
	
	private long startTime;
	private boolean active;
	
	public ExpiringFlag() {
		active = false;
	}

	public void activate() {
		active = true;
		startTime = System.currentTimeMillis();
	}
	
	public boolean isActive() {
		if(!active) {
			return active;
		}
		if(System.currentTimeMillis() - startTime > 5 * 1000) {
			active = false;
		}
		return active;
	}

}
