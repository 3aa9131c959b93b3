/*
 * A ListView that registers itself as its own scroll listener and passes each scroll event on to
 * up to three listeners: an outside OnScrollListener, an end-of-list listener and a
 * scrolling-state listener. setAdapter wires the adapter in for whichever of the two nested
 * interfaces it implements, as ScrollingAdapter does for ScrollChangedListener.
 */
package com.dornelin.appsmob.public_.locker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PageListView extends ListView implements AbsListView.OnScrollListener {

    private ScrollEndListener scrollEndListener;
    private OnScrollListener scrollListener;
    private ScrollChangedListener scrollChangedListener;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registering through super skips the override below, which only stores the caller's
        // listener; without this line the view would get no scroll events.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener o) {
        scrollListener = o;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // An adapter that implements neither interface leaves any earlier listeners in place,
        // since nothing is cleared here.
        if (adapter instanceof ScrollEndListener) {
            setScrollEndListener((ScrollEndListener) adapter);
        }
        if (adapter instanceof ScrollChangedListener) {
            setScrollChangedListener((ScrollChangedListener) adapter);
        }
    }

    public void setScrollEndListener(ScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }

    public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        if (scrollChangedListener != null) {
            // Any non-idle state, touch scroll or fling, reports true; only SCROLL_STATE_IDLE
            // reports false.
            scrollChangedListener.onScrollChanged(scrollState != OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The end is reached when the visible range touches the total, for example first 15 plus 5
        // visible equals 20 items. It fires on every scroll callback while the end stays visible,
        // and also for a list that fits on screen or is empty (0 + 0 == 0).
        if (scrollEndListener != null && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            scrollEndListener.onReachEnd();
        }
    }

    public interface ScrollEndListener {
        void onReachEnd();
    }

    public interface ScrollChangedListener {
        void onScrollChanged(boolean scrolling);
    }

}
