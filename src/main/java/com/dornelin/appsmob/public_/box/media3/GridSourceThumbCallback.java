/*
 * Listener that shows the grid-size thumbnail of an item's dataPath. MediaItem.loadThumbnail
 * passes it to BitmapUtils.loadImageThumbnail for the source grid case.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;

class GridSourceThumbCallback implements ImageLoader.LoadListener {
	final ImageView view;
	final MediaItem item;

	GridSourceThumbCallback(MediaItem item, ImageView view) {
		this.item = item;
		this.view = view;
	}

	@Override
	public void onLoaded(Bitmap bmp, String key) {
		// The key is rebuilt from dataPath, GRID_THUMB_SIZE and LIST_THUMB_SIZE, the sizes
		// loadThumbnail requests; other keys are ignored, and a null bitmap shows the loading
		// drawable.
		if (key.equals(BitmapUtils.buildCacheKey(item.dataPath, MediaItem.GRID_THUMB_SIZE, MediaItem.LIST_THUMB_SIZE))) {
			if (bmp != null) {
				view.setImageBitmap(bmp);
			} else {
				view.setImageResource(R.drawable.img_vid_loading);
			}
		}
	}
}
