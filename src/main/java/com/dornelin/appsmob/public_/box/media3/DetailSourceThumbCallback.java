/*
 * Listener that shows the detail-size thumbnail of an item's dataPath in one ImageView.
 * MediaItem.loadThumbnail creates it for the source, non-grid case.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;

class DetailSourceThumbCallback implements ImageLoader.LoadListener {
	final ImageView view;
	final MediaItem item;

	DetailSourceThumbCallback(MediaItem item, ImageView view) {
		this.item = item;
		this.view = view;
	}

	@Override
	public void onLoaded(Bitmap bmp, String key) {
		// The listener rebuilds the key from dataPath, SCREEN_WIDTH and DETAIL_THUMB_SIZE and
		// ignores results for any other key; a null bitmap under the right key shows the loading
		// drawable.
		if (key.equals(BitmapUtils.buildCacheKey(item.dataPath, MediaItem.SCREEN_WIDTH, MediaItem.DETAIL_THUMB_SIZE))) {
			if (bmp != null) {
				view.setImageBitmap(bmp);
			} else {
				view.setImageResource(R.drawable.img_vid_loading);
			}
		}
	}
}
