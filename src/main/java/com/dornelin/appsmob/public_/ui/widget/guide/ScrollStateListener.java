/*
 * Keeps the owning SelectorListView's scrolling flag in step with the RecyclerView scroll state.
 * Whenever the list stops or a drag begins, it refreshes the adapter so rows can be rebound once
 * the flag is cleared.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.support.v7.widget.RecyclerView;

/**
 * 选择器列表的滚动状态监听器
 */
class ScrollStateListener extends RecyclerView.OnScrollListener {

    final SelectorListView owner;

    ScrollStateListener(SelectorListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            //滚动状态变为SETTLING(惯性滑动)时
            case 2: {
                owner.scrolling = true;
                break;
            }
            //滚动状态变为IDLE或DRAGGING时，刷新列表
            default: {
                owner.scrolling = false;
                // No adapter may be attached yet, so null is checked before notifying.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }


}
