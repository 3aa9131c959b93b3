/*
 * Receives a loaded app icon and sets it on the view only when the bitmap is non-null and the
 * view's tag still equals the returned tag. This way a recycled row now showing another record
 * keeps its own image.
 */
package com.dornelin.appsmob.public_.advanced.breakin.intruder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

class PhotoLoadCallback implements ImageLoader.LoadListener {

	final IntruderPhoto owner;

	final ImageView view;

	PhotoLoadCallback(IntruderPhoto _owner, ImageView _view) {
		owner = _owner;
		view = _view;
	}

	@Override
	public void onLoaded(Bitmap bm, String tag) {
		// getTag() is never null here, because loadAppIcon sets the tag before starting the load;
		// owner is kept but not read.
		if (bm != null && view.getTag().equals(tag)) {
			view.setImageBitmap(bm);
		}
	}
}
