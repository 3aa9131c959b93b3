/*
 * Gives ImageLoader the item's bitmap through AppItem.loadBitmap when asked for the item's own
 * package; any other key gives null.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

class IconProvider implements ImageLoader.BitmapSource {
    final AppItem item;

    IconProvider(final AppItem item) {
        this.item = item;
    }

    @Override
    public Bitmap load(final String key) {
        if (key.equals(item.packageName)) {
            return item.loadBitmap();
        }
        return null;
    }
}
