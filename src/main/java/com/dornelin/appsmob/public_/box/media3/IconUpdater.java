/*
 * Runs on the UI thread and checks the tag again, because the view may have been rebound after the
 * post.
 */
package com.dornelin.appsmob.public_.box.media3;

class IconUpdater implements Runnable {
	final IconLoader loader;

	IconUpdater(IconLoader anIconLoader) {
		this.loader = anIconLoader;
	}

	@Override
	public void run() {
		if (loader.entry.path.equals(loader.view.getTag())) {
			loader.view.setImageResource(loader.entry.iconResId);
		}
	}
}
