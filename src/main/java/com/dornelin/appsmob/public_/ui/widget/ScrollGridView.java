/*
 * Grid that reports two scroll events to listeners: whether the user is scrolling, and when the
 * last item has come into view. It handles its own scroll callbacks and forwards them to whichever
 * listeners are stored. An adapter that implements either listener interface is wired in
 * automatically by setAdapter.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dornelin.appsmob.public_.locker.ui.widget.PageListView;

public class ScrollGridView extends GridView implements AbsListView.OnScrollListener {

    private PageListView.ScrollEndListener scrollEndListener;
    private PageListView.ScrollChangedListener scrollChangedListener;

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself so that both callbacks below run. A later setOnScrollListener call
        // would replace this registration.
        this.setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A null adapter, or one that implements neither interface, leaves any previously set
        // listeners in place.
        if (adapter != null) {
            if (adapter instanceof PageListView.ScrollChangedListener) {
                setOnScrollChangedListener((PageListView.ScrollChangedListener) adapter);
            }
            if (adapter instanceof PageListView.ScrollEndListener) {
                setOnScrollEndListener((PageListView.ScrollEndListener) adapter);
            }
        }
    }

    public void setOnScrollChangedListener(PageListView.ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setOnScrollEndListener(PageListView.ScrollEndListener listener) {
        this.scrollEndListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean scrolling = false;

        // Idle maps to false; touch scrolling and flinging both map to true.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;
                break;
            default:
                scrolling = true;
                break;
        }

        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(scrolling);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (scrollEndListener != null) {
            // The end is reached when the first index plus the visible count equals the total,
            // e.g. 12 + 8 == 20. This fires on every scroll callback while the end is visible, and
            // also for an empty grid, where 0 + 0 == 0.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                scrollEndListener.onReachEnd();
            }
        }
    }
}
