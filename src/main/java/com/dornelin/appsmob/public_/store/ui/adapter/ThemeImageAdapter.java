/*
 * Grid adapter for local themes that shows each theme's thumbnail in a cell of fixed height.
 * getItemView asks the theme for a cached thumbnail and shows it, or shows the launcher icon until
 * a ThemeImageCallback delivers the loaded bitmap. setThemes swaps the list and refreshes the
 * view.
 */
package com.dornelin.appsmob.public_.store.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.config.ThemeListLoader;
import com.dornelin.appsmob.public_.locker.ui.widget.ScrollingAdapter;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class ThemeImageAdapter extends ScrollingAdapter {
    private List<ThemeListLoader.ThemeInfo> themes;
    /**
     * Pixel height given to every cell's layout params; the width fills the parent.
     */
    private int height;

    @Override
    public Object getItem(int position) {
        return getTheme(position);
    }

    public ThemeImageAdapter(int height) {
        this.height = height;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setThemes(List<ThemeListLoader.ThemeInfo> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, boolean scrolling) {
        if (convertView == null) {
            ImageView img = new ImageView(AppRuntime.getContext());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Layout params are set only when a view is created, because recycled views keep them.
            img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            convertView = img;
        }
        ImageView img = (ImageView) convertView;
        ThemeListLoader.ThemeInfo theme = getTheme(position);
        // Building the callback tags the view with this theme before the load starts, so a late
        // result for an earlier theme on a recycled view is dropped.
        Bitmap bm = theme.loadThumbnail(AppRuntime.getContext(), theme.thumbnail, new ThemeImageCallback(this, theme, img));
        if (bm != null) {
            img.setImageBitmap(bm);
        } else {
            img.setImageResource(R.drawable.ic_launcher);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Reports zero before setThemes, so getTheme is not called on a null list.
        return themes == null ? 0 : themes.size();
    }

    public ThemeListLoader.ThemeInfo getTheme(int position) {
        return themes.get(position);
    }
}
