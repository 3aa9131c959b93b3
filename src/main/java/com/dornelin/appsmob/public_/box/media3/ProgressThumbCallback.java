/*
 * Listener for MediaItem.loadThumbnailWithProgress. Once a bitmap arrives under the item's
 * destPath, it hides the progress bar and shows the image.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

class ProgressThumbCallback implements ImageLoader.LoadListener
{
    final MediaItem item;
    final ProgressBar progressBar;
    final ImageView imageView;

	ProgressThumbCallback(MediaItem item, ProgressBar progressBar, ImageView imageView) {
        this.item = item;
        this.progressBar = progressBar;
        this.imageView = imageView;
	}

    @Override
    public void onLoaded(Bitmap bmp, String key) {
        // A null bitmap or any other key changes nothing, so the progress bar keeps showing.
        if (bmp != null && key.equals(item.destPath)) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bmp);
        }
    }
}
