/*
 * Processing step for the image loader. It enlarges small icons and records a palette color for
 * each processed bitmap in the grid's bitmapColors map, keyed by the bitmap it returns.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.graphics.Palette;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

import java.util.List;

class OperationBitmapProcessor implements ImageLoader.BitmapProcessor {

    final OperationSiteGridView grid;

    OperationBitmapProcessor(OperationSiteGridView grid) {
        this.grid = grid;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The bitmap is scaled only when both sides are under 90 px, and then its longer side
        // becomes 90: a 45x30 icon gets scale 2 and becomes 90x60.
        if (width < 90 && height < 90) {
            float scale = 90f / Math.max(width, height);

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        List<Palette.Swatch> swatches = Palette.from(bitmap).generate().getSwatches();

        if (swatches == null || swatches.isEmpty()) {
            // 0 is stored when the palette yields no swatches, so the bitmap still gets an entry.
            grid.bitmapColors.put(bitmap, 0);
        } else {
            grid.bitmapColors.put(bitmap, swatches.get(0).getRgb());
        }

        return bitmap;
    }
}
