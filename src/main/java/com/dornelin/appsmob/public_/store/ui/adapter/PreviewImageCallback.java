/*
 * Load listener for ThemePreviewAdapter pages. It sets a loaded bitmap only when its name matches
 * the image named by the view's tag, which holds the detail string, so a result for any other
 * image is ignored.
 */
package com.dornelin.appsmob.public_.store.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

class PreviewImageCallback implements ImageLoader.LoadListener {
    final ThemePreviewAdapter owner;
    final ImageView imageView;

    PreviewImageCallback(ThemePreviewAdapter adapter, ImageView imageView) {
        this.owner = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String name) {
        if (bitmap != null && name.equals(owner.theme.getImageName(imageView.getTag().toString()))) {
            imageView.setImageBitmap(bitmap);
        }
    }
};
