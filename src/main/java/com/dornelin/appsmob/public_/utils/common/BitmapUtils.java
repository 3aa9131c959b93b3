/*
 * Decodes image and video thumbnails at a requested size and renders drawables into bitmaps. The
 * two load methods build a cache key from the source and size and hand ImageLoader a decoder
 * object, which calls back into decodeThumbnailFile or createVideoFrameThumbnail. The resulting
 * bitmap, which may be null, is then also passed to the listener. The byte-array path picks its
 * sample size with calculateInSampleSize.
 */
package com.dornelin.appsmob.public_.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

/**
 * 图片工具类
 * 
 */
public class BitmapUtils {
	/**
	 * For example, a.jpg at 200 by 100 gives "a.jpg_200_100", so the same file at different sizes
	 * is cached under separate keys.
	 */
	public static String buildCacheKey(String src, int width, int height) {
		return src + "_" + width + "_" + height;
	}
	/**
	 * 加载图片缩略图
	 * @param src 
	 * @param orientation 旋转角度
	 * @param width 宽度
	 * @param height 高度
	 * @param cache 是否需要缓存
	 * @param listener
	 */
	public static void loadImageThumbnail(String src, int orientation, int width, int height, boolean cache, ImageLoader.LoadListener listener) {
		String imgCacheKey = buildCacheKey(src, width, height);
		Bitmap bm = ImageLoader.getInstance().loadWithSource(imgCacheKey, src, cache, listener, new RotatedThumbnailDecoder(src, width, height, orientation));
		if (listener != null) {
			listener.onLoaded(bm, imgCacheKey);
		}
	}
	/**
	 * 加载视频缩略图
	 * @param src 
	 * @param width 宽度
	 * @param height 高度
	 * @param cache 是否需要缓存
	 * @param listener
	 */
	public static void loadVideoThumbnail(String src, int width, int height, boolean cache, ImageLoader.LoadListener listener) {
		int _width = width;
		int _height = height;
		// Builds the same key format as buildCacheKey.
		String imgCacheKey = src + "_" + _width + "_" + _height;
		Bitmap bm = ImageLoader.getInstance().loadWithSource(imgCacheKey, src, cache, listener, new VideoThumbnailDecoder(width, height));
		if (listener != null) {
			listener.onLoaded(bm, imgCacheKey);
		}
	}
	/**
	 * 从图片文件获取图片
	 * @param path 
	 * @param requestWidth 宽度
	 * @param requestHeight 高度
	 * @return
	 */
	public static Bitmap decodeThumbnailFile(String path, int requestWidth, int requestHeight) {
		Bitmap bm = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inJustDecodeBounds = false;
			// The sample size is the smaller of the two integer ratios. For example, a 4000x3000
			// image requested at 200x200 gives ratios of 20 and 15, so 15. A zero request size
			// throws, and the catch then returns null.
			int width = opts.outWidth / requestWidth;
			int height = opts.outHeight / requestHeight;
			int ratio = Math.min(width, height);
			opts.inSampleSize = ratio > 0 ? ratio : 1;
			bm = BitmapFactory.decodeFile(path, opts);
			// extractThumbnail scales and centre-crops to exactly the requested size and recycles
			// the sampled bitmap.
			bm = ThumbnailUtils.extractThumbnail(bm, requestWidth, requestHeight,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} catch (Throwable e) {
			e.printStackTrace();
			bm = null;
		}
		return bm;
	}
	/**
	 * 根据视频创建缩略图
	 * @param videoPath 视频路径
	 * @param width 宽度
	 * @param height 高度
	 * @return
	 */
	public static Bitmap createVideoFrameThumbnail(String videoPath, int width, int height) {
		Bitmap bm = null;
		MediaMetadataRetriever retriever = null;
		try {
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(videoPath);
			// 取默认时间
			bm = retriever.getFrameAtTime();
			int OPTIONS_RECYCLE_INPUT = 2;
			bm = ThumbnailUtils.extractThumbnail(bm, width, height,
					OPTIONS_RECYCLE_INPUT);
		} catch (Exception e) {
			e.printStackTrace();
			bm = null;
		} finally {
			// The retriever is released in finally, whether or not decoding failed.
			if (retriever != null) {
				try {
					retriever.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}
	
	public static Bitmap decodeSampledBytes(byte[] data, int width, int height) {
		Bitmap ret = null;
		// A zero width or height skips decoding and returns null.
		if (width != 0 && height != 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			opts.inSampleSize = calculateInSampleSize(opts, width, height);
			opts.inJustDecodeBounds = false;
			ret = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		}
		return ret;
	}

	public static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
		final int width = opts.outWidth;
		final int height = opts.outHeight;
		int inSampleSize = 1;

		// Scales by the shorter side. For example, a 4000x3000 image with an 800x600 request uses
		// round(3000/600) = 5. An image no larger than the request in both dimensions keeps a
		// sample size of 1.
		if (height > reqHeight || width > reqWidth) {
			// 按较短的一边计算缩放比例
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable == null) {
			return bitmap;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Drawables with no intrinsic size report a non-positive value and give null.
		if (height <= 0 || width <= 0) {
			return bitmap;
		}
		// Opaque drawables use RGB_565, which takes half the memory; others need ARGB_8888 to keep
		// alpha. Running out of memory returns null.
		try {
			// 创建bitmap
			bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
					: Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
		// 创建bitmap画布
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
