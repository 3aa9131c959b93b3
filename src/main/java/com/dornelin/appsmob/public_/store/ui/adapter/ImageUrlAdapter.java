/*
 * Pages through images given by URL, one per page, loading each with ThemeItem.loadImage into a
 * fitted ImageView.
 */
package com.dornelin.appsmob.public_.store.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.RecyclingPagerAdapter;

import java.util.List;

public class ImageUrlAdapter extends RecyclingPagerAdapter {
    public List<String> urls;

    public ImageUrlAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A new ImageView is built for every page; convertView is ignored, so nothing is reused.
        ImageView imageView = new ImageView(AppRuntime.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ThemeItem.loadImage(imageView, urls.get(position), false);
        return imageView;
    }

    @Override
    public int getCount() {
        // urls must be non-null; its size is the page count.
        return urls.size();
    }
}
