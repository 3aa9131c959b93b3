/*
 * Supplies ImageLoader with a frame thumbnail at the requested size, passing the load key to
 * createVideoFrameThumbnail as the video path.
 */
package com.dornelin.appsmob.public_.utils.common;

import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

final class VideoThumbnailDecoder implements ImageLoader.BitmapSource {
	final int reqWidth, reqHeight;

	VideoThumbnailDecoder(int reqWidth, int reqHeight) {
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	@Override
	public Bitmap load(String key) {
		return BitmapUtils.createVideoFrameThumbnail(key, reqWidth, reqHeight);
	}
}
