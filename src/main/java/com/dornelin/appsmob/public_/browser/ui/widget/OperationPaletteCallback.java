/*
 * Receives a palette that was generated asynchronously for one bitmap. It caches the first
 * swatch's RGB in the grid's bitmapColors map and sets that color as the image view's background.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import java.util.List;

class OperationPaletteCallback implements Palette.PaletteAsyncListener {

    final ImageView imageView;

    final OperationSiteGridView grid;

    final Bitmap bitmap;

    OperationPaletteCallback(OperationSiteGridView grid, Bitmap bitmap, ImageView imageView) {
        this.grid = grid;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void onGenerated(Palette palette) {
        List<Palette.Swatch> swatches = palette.getSwatches();

        // With no swatches, 0 is cached so the bitmap still has an entry, but the background is
        // left as it was.
        if (swatches == null || swatches.isEmpty()) {
            grid.bitmapColors.put(bitmap, 0);
            return;
        }

        int color = swatches.get(0).getRgb();

        grid.bitmapColors.put(bitmap, color);
        imageView.setBackgroundColor(color);
    }
}
