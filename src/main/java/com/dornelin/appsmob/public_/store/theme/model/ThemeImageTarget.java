/*
 * Applies an asynchronously loaded theme bitmap to an ImageView, or the loading placeholder when
 * the bitmap is null.
 */
package com.dornelin.appsmob.public_.store.theme.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

final class ThemeImageTarget implements ImageLoader.LoadListener {

    final ImageView view;

    ThemeImageTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String file) {
        // loadImage tags the view with the cache key. A mismatch means the view was since given
        // another image, so this result is dropped.
        if (file.equals(view.getTag())) {
            if (bitmap == null) {
                view.setImageBitmap(null);
                view.setBackgroundResource(R.drawable.loading_image);
            } else {
                view.setImageBitmap(bitmap);
                view.setBackgroundColor(00000000);
            }
        }
    }
}
