/*
 * PagerAdapter that reuses page views. destroyItem detaches a page and stores it in scrapViews.
 * instantiateItem takes the oldest stored view, attaches it and offers it to getView as
 * convertView. Each page object is the View itself, which isViewFromObject relies on.
 */
package com.dornelin.appsmob.public_.utils.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    public List<View> scrapViews;

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        View child = null;
        if(scrapViews != null && !scrapViews.isEmpty())
            child = scrapViews.remove(0);
        if ( child != null)
            container.addView(child);

        View view = getView(position, child, container);
        // If getView ignores the offered view and builds a new one, the recycled view is detached
        // again and leaves reuse, and the new view is attached in its place.
        if (view != child) {
            container.removeView(child);
            container.addView(view);
        }

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Objects that are not Views are neither removed nor recycled.
        if (object == null || !(object instanceof View))
            return;
        View view = (View) object;
        container.removeView(view);
        if(scrapViews == null)
            scrapViews = new ArrayList<>();
        scrapViews.add(view);
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
