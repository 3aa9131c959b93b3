package com.dornelin.appsmob.public_.store.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.locker.config.ThemeListLoader;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

class ThemeImageCallback implements ImageLoader.LoadListener {
    final ThemeImageAdapter adapter;
    final ImageView imageView;
    final ThemeListLoader.ThemeInfo theme;

    ThemeImageCallback(ThemeImageAdapter adapter, ThemeListLoader.ThemeInfo theme, ImageView imageView) {
        this.adapter = adapter;
        this.theme = theme;
        this.imageView = imageView;
        imageView.setTag(theme);
    }

    @Override
    public void onLoaded(Bitmap bitmap, String name) {
        // Applies the bitmap only when it is non-null, named as this theme's thumbnail, and the view
        // is still bound to this theme. Results for any other image are dropped.
        if (bitmap != null && theme.getImageName(theme.thumbnail).equals(name)
                && imageView.getTag() == theme) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
