/*
 * Applies the grid's tint to an icon once its bitmap loads. It skips null bitmaps and any load
 * whose url no longer matches the icon's tag.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

class OperationIconCallback implements ImageLoader.LoadListener {

    final ImageView icon;

    final OperationSiteGridView grid;

    OperationIconCallback(OperationSiteGridView grid, ImageView icon) {
        this.grid = grid;
        this.icon = icon;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        if (url.equals(icon.getTag()) && bitmap != null) {
            grid.applyBitmapTint(icon, bitmap);
        }
    }
}
