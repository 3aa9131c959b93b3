/*
 * A base adapter that records whether its list is scrolling and passes that flag to getItemView,
 * so subclasses can draw rows differently while scrolling. When scrolling stops,
 * notifyDataSetChanged makes the visible rows rebuild with the flag false.
 */
package com.dornelin.appsmob.public_.locker.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ScrollingAdapter extends BaseAdapter implements PageListView.ScrollChangedListener {

    protected boolean scrolling = false;

    @Override
    public void onScrollChanged(boolean scrolling) {
        this.scrolling = scrolling;

        if (!scrolling) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, scrolling);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, boolean scrolling);

}
