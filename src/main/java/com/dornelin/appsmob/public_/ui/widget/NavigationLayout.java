/*
 * Scrolling navigation drawer whose entries are NavigationItem children. onFinishInflate wires
 * clicks on the share, feedback, about and score-guide items, and hides the score guide when
 * GuideController is disabled. A click clears that item's dot and passes its view id to the
 * listener. As an AsyncCallback it receives badge results: onSuccess shows a dot on the item with
 * the given id and notifies the listener. onCancel and onFailure forward to methods with empty
 * bodies.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.dialog.guide.flow.GuideController;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class NavigationLayout extends ScrollView implements View.OnClickListener, AsyncCallback {
    private OnNavigationClickListener listener;

    @Override
    public void onSuccess(Object arg) {
        // The payload type depends on the callback: an Integer view id for onSuccess and
        // onFailure, and a List of ids for onCancel.
        Integer res = (Integer) arg;
        showBadge(res);
    }

    @Override
    public void onCancel(Object arg) {
        List<Integer> res = (List<Integer>) arg;
        updateBadges(res);
    }

    @Override
    public void onFailure(Object arg) {
        Integer res = (Integer) arg;
        clearBadge(res);
    }

    public interface OnNavigationClickListener {
        void onNavigationChanged();

        boolean onItemClicked(int resId);
    }

    public NavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.nav_feedbacks).setOnClickListener(this);
        findViewById(R.id.nav_about).setOnClickListener(this);

        NavigationItem scoreGuide = (NavigationItem) findViewById(R.id.score_guide);
        GuideController controller = new GuideController(getContext());
        if (controller.isEnabled()) {
            scoreGuide.setOnClickListener(this);
        } else {
            scoreGuide.setVisibility(GONE);
        }
    }

    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        this.listener = listener;
    }

    public void reset() {
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing, not even clearing the dot.
        if (listener != null) {
            final int resId = v.getId();
            NavigationItem item = (NavigationItem) findViewById(resId);
            if (item != null) {
                item.setDotVisible(false);
            }
            // The boolean result of onItemClicked is ignored.
            listener.onItemClicked(resId);
        }
    }

    public void clearBadge(Integer resId) {
    }

    public void updateBadges(List<Integer> resIds) {
    }

    public void showBadge(Integer resId) {
        // An id not found in this layout leaves all dots unchanged, yet the listener is still told
        // of a change.
        final NavigationItem item = (NavigationItem) findViewById(resId);
        if (item != null) {
            item.setDotVisible(true);
        }

        if (listener != null) {
            listener.onNavigationChanged();
        }
    }

    public boolean hasAnyDotVisible() {
        // Only the direct children of the first child are checked. An item inside a nested group
        // within that child is not counted.
        ViewGroup layout = (ViewGroup) getChildAt(0);
        final int createCounts = layout.getChildCount();
        for (int i = 0; i < createCounts; ++i) {
            View v = layout.getChildAt(i);
            if (v instanceof NavigationItem && ((NavigationItem) v).isDotVisible()) {
                return true;
            }
        }
        return false;
    }
}
