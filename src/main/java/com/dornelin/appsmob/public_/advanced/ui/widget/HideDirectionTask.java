/*
 * Posted by FlipLockFadeInListener; it fades the direction arrow to transparent over 600 ms and
 * then lets FlipStartListener begin the flip.
 */
package com.dornelin.appsmob.public_.advanced.ui.widget;

class HideDirectionTask implements Runnable {
	final FlipLockFadeInListener fadeListener;

	HideDirectionTask(FlipLockFadeInListener self) {
		this.fadeListener = self;
	}

	@Override
	public void run() {
		fadeListener.widget.direction.animate().alpha(0f).setDuration(600)
				.setListener(new FlipStartListener(this)).start();
	}
}
