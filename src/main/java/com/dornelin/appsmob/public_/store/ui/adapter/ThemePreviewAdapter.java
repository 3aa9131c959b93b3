/*
 * Pages through a local theme's detail images, one ImageView per entry of theme.details. Each page
 * shows a cached bitmap, or the launcher icon until PreviewImageCallback delivers the loaded one.
 */
package com.dornelin.appsmob.public_.store.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.config.ThemeListLoader;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.RecyclingPagerAdapter;

public class ThemePreviewAdapter extends RecyclingPagerAdapter {
    /**
     * Package-private so PreviewImageCallback can resolve image names through it.
     */
    ThemeListLoader.ThemeInfo theme;

    public ThemePreviewAdapter(ThemeListLoader.ThemeInfo theme) {
        this.theme = theme;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ImageView imageView = new ImageView(AppRuntime.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String detail = theme.details.get(position);
        // The tag must be set before loadThumbnail, since the callback compares against it to
        // accept a result.
        imageView.setTag(detail);
        Bitmap bm = theme.loadThumbnail(imageView.getContext(), detail, new PreviewImageCallback(this, imageView));
        if (bm != null) {
            imageView.setImageBitmap(bm);
        } else {
            imageView.setImageResource(R.drawable.ic_launcher);
        }
        return imageView;
    }

    @Override
    public int getCount() {
        return theme.details.size();
    }
}
