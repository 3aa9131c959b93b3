/*
 * Supplies ImageLoader with bitmaps decoded from hidden files. FileBitmapLoader rebuilds the
 * file's bytes through FileHelper.prependHeaderBytes, decodes them sampled to the requested size
 * and rotates them, and RotatedThumbnailLoader then crops that result to an exact thumbnail.
 */
package com.dornelin.appsmob.public_.box.file;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.BitmapUtils;

public class Thumbnails {

    public static class FileBitmapLoader implements ImageLoader.BitmapSource {
        protected int width;
        protected int height;
        protected int rotation;
        protected String path;

        public FileBitmapLoader(int width, int height, int rotation, String path) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.path = path;
        }

        @Override
        public Bitmap load(String destPath) {
            Bitmap result = null;
            try {
                // The path field, not destPath, is handed over as the hex header string, so this
                // loader expects that string in the field.
                byte[] bytes = FileHelper.prependHeaderBytes(destPath, path);
                result = BitmapUtils.decodeSampledBytes(bytes, width, height);
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    // Rotation is in degrees, e.g. 90 swaps the decoded bitmap's width and height;
                    // filtering is on. Any failure, including a null decode, yields null.
                    result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                result = null;
            }
            return result;
        }
    }

    public static class RotatedThumbnailLoader extends FileBitmapLoader {

        public RotatedThumbnailLoader(int width, int height, int rotation, String path) {
            super(width, height, rotation, path);
        }

        @Override
        public Bitmap load(String destPath) {
            Bitmap thumbNail = super.load(destPath);
            // extractThumbnail scales and center-crops to width by height and recycles the rotated
            // bitmap it was given.
            return ThumbnailUtils.extractThumbnail(thumbNail, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
    }
}
