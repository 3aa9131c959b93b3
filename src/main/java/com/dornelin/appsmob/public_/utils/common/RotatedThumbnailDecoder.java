/*
 * Supplies ImageLoader with a thumbnail that BitmapUtils.decodeThumbnailFile decodes from an image
 * file, rotated by the given number of degrees.
 */
package com.dornelin.appsmob.public_.utils.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

final class RotatedThumbnailDecoder implements ImageLoader.BitmapSource {
	final String path;
	final int reqWidth, reqHeight, rotation;

	RotatedThumbnailDecoder(String path, int reqWidth, int reqHeight, int rotation) {
		this.path = path;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.rotation = rotation;
	}

	@Override
	public Bitmap load(String key) {
		Bitmap bm = BitmapUtils.decodeThumbnailFile(path, reqWidth, reqHeight);
		// With zero rotation or a failed decode, the thumbnail is returned unchanged. Otherwise
		// createBitmap builds a filtered, rotated copy.
		if (rotation != 0 && bm != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		}
		return bm;
	}
}
