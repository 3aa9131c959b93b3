/*
 * Applies a loaded icon only when the bitmap is non-null, its key is this item's package, and the
 * view's tag still holds that package, so a view re-tagged for another item is left alone.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

class IconLoadCallback implements ImageLoader.LoadListener {
    final AppItem item;
    final ImageView imageView;

    IconLoadCallback(final AppItem item, final ImageView imageView) {
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(final Bitmap bitmap, final String key) {
        if (bitmap != null && key.equals(item.packageName)
                && item.packageName.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
