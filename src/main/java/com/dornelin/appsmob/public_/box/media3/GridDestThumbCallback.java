/*
 * Listener that shows the grid-size thumbnail of an item's destPath. loadBitmap calls it at once
 * with any result it has, and also hands it to the ImageLoader.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;

class GridDestThumbCallback implements ImageLoader.LoadListener {
	final ImageView view;
	final MediaItem item;

	GridDestThumbCallback(MediaItem item, ImageView view) {
		this.item = item;
		this.view = view;
	}

	@Override
	public void onLoaded(Bitmap bmp, String key) {
		// The key must match the one loadBitmap builds from destPath, GRID_THUMB_SIZE and
		// LIST_THUMB_SIZE; other keys are ignored, and a null bitmap shows the loading drawable.
		if (key.equals(BitmapUtils.buildCacheKey(item.destPath, MediaItem.GRID_THUMB_SIZE, MediaItem.LIST_THUMB_SIZE))) {
			if (bmp != null) {
				view.setImageBitmap(bmp);
			} else {
				view.setImageResource(R.drawable.img_vid_loading);
			}
		}
	}
}
