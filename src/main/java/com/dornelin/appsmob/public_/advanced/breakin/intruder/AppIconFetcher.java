/*
 * Supplies ImageLoader with app icon bitmaps by asking the ThemeCache singleton for the bitmap at
 * the given path. IntruderPhoto.loadAppIcon passes the package name as that path. owner is stored
 * but never read by load.
 */
package com.dornelin.appsmob.public_.advanced.breakin.intruder;

import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

class AppIconFetcher implements ImageLoader.BitmapSource {

	final IntruderPhoto owner;

	AppIconFetcher(IntruderPhoto _owner) {
		owner = _owner;
	}

	@Override
	public Bitmap load(String path) {
		return ThemeCache.getInstance().loadBitmap(path);
	}
}
