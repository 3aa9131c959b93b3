/*
 * The home screen container. A ViewDragHelper drags the tab group vertically between its two rest
 * points, and horizontal drags on the tab group, scan layout or drawer show or hide the drawer.
 * onLayout records the rest points. clampViewPositionVertical bounds the drag and computes a
 * fraction that fades the toolbar title and the scan view. onViewReleased settles the group at one
 * rest point using a two-thirds rule. The scrollEnabled flag, cleared while a scan runs, blocks
 * both kinds of drag.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.widget.CommonToolbar;

public class HomeScrollView extends RelativeLayout {
    private Point topPoint = new Point();
    private Point bottomPoint = new Point();
    private ViewDragHelper dragHelper;
    private TabGroup tabGroup;
    private HomeScanLayout scanLayout;
    private HomeDrawerView drawerView;
    private CommonToolbar toolbar;
    private boolean scrollEnabled;
    private int bottomLimit;
    private float dragThreshold;

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        // 40 dp in pixels; at a density of 2, a horizontal drag must pass 80 px before the drawer
        // reacts.
        dragThreshold = getResources().getDisplayMetrics().density * 40;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabGroup = (TabGroup) findViewById(R.id.widget_home_tab_group);
        drawerView = (HomeDrawerView) findViewById(R.id.drawer_layout);
        scanLayout = (HomeScanLayout) findViewById(R.id.widget_home_scann_score);
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_home_my);
        toolbar.setBackgroundResource(android.R.color.transparent);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleAlpha(0);
        scrollEnabled = true;
    }

    public TabGroup getTabGroup() {
        return tabGroup;
    }

    public HomeDrawerView getHomeDrawerView() {
        return drawerView;
    }

    public CommonToolbar getToolbar() {
        return toolbar;
    }

    public HomeScanLayout getHomeScanLayout() {
        return scanLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The smallest top the tab group may take while still fitting inside this view.
        bottomLimit = getHeight() - tabGroup.getHeight();
        bottomPoint.set(tabGroup.getLeft(), tabGroup.getTop());
        // The upper rest point sits at the toolbar's bottom edge, or at bottomLimit when that is
        // larger.
        topPoint.set(toolbar.getLeft(), Math.max(bottomLimit, toolbar.getBottom()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event so the helper keeps receiving the rest of the gesture.
        return true;
    }

    public void applyScrollFraction(float fraction) {
        // Does nothing unless this view is no taller than the tab group and the toolbar is not
        // GONE.
        if (getHeight() <= tabGroup.getHeight() && toolbar.getVisibility() != GONE) {
            toolbar.setTitleAlpha(1 - fraction);
            scanLayout.setScanViewBgAlpha(fraction);
            // At fraction 0 the toolbar takes the scan header's background drawable; the parse
            // throws when the header has no numeric tag, so the exception is caught and only
            // printed.
            if (fraction == 0) {
                try {
                    toolbar.setBackgroundResource(scanLayout.getScanHeaderBackground());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // While settling, once the group has reached the bottom rest point, the fraction is
            // set to 1.
            if (tabGroup.getY() > topPoint.y && tabGroup.getY() == bottomPoint.y) {
                applyScrollFraction(1f);
            }
            // invalidate keeps computeScroll running each frame until continueSettling returns
            // false.
            invalidate();
        }
    }

    /**
     * Stops dragging and hides the toolbar before the scan animation starts; showAll undoes each
     * of these and resets the scan.
     */
    public void hideForScan(Animator.AnimatorListener listener) {
        scrollEnabled = false;
        toolbar.setVisibility(GONE);
        scanLayout.startScanAnimation(listener);
    }

    public void showAll() {
        scrollEnabled = true;
        toolbar.setTitleAlpha(0);
        scanLayout.setScanViewBgAlpha(1);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        toolbar.setVisibility(VISIBLE);
        tabGroup.setVisibility(VISIBLE);
        scanLayout.resetScan();
    }

    /**
     * Matches the drag flag and the toolbar to whether the scan layout is currently showing its
     * scan.
     */
    public void updateToolbarVisibility() {
        if (scanLayout.isScanning()) {
            scrollEnabled = false;
            toolbar.setVisibility(GONE);
        } else {
            scrollEnabled = true;
            toolbar.setVisibility(VISIBLE);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only these three children can be captured; touches on any other child start no drag.
            return child == tabGroup || child == scanLayout || drawerView == child;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range is needed for the helper to start vertical drags at all.
            return 1;
        }

        @Override
        public int getOrderedChildIndex(int child) {
            // Steps down from the given index to the nearest visible child, falling back to 0 when
            // none is found.
            int index = child;
            while (getChildAt(index).getVisibility() != VISIBLE) {
                if (--index < 0) {
                    index = 0;
                    break;
                }
            }
            return index;
        }


        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Captured views never move sideways. Once the drag passes the threshold, a leftward
            // drag on the drawer hides it; on the other two views a rightward drag shows it and a
            // leftward drag hides it.
            if (scrollEnabled && Math.abs(left) > dragThreshold) {
                if (drawerView == child) {
                    if (left < 0 && drawerView.isDrawerVisible()) {
                        drawerView.hideDrawer();
                    }
                } else {
                    if (left > 0) {
                        if (!drawerView.isDrawerVisible()) {
                            drawerView.showDrawer();
                        }
                    } else {
                        if (drawerView.isDrawerVisible()) {
                            drawerView.hideDrawer();
                        }
                    }
                }
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (scrollEnabled && child == tabGroup) {
                // Clamps top to the range from bottomLimit to bottomPoint.y. The fraction is 0 at
                // or above the upper rest point, 1 at the bottom, and top divided by bottomPoint.y
                // in between; with a bottom of 900, a top of 450 gives 0.5.
                if (bottomPoint.y < top) {
                    top = bottomPoint.y;
                } else if (bottomLimit > top) {
                    top = bottomLimit;
                }
                if (top <= topPoint.y) {
                    applyScrollFraction(0);
                } else if (bottomPoint.y == top) {
                    applyScrollFraction(1);
                } else {
                    applyScrollFraction((float) top / bottomPoint.y);
                }
            } else {
                // Any other captured view, or any view while scrolling is off, is held at top 0.
                top = 0;
            }
            return top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (scrollEnabled) {
                int top = (int) releasedChild.getY();
                // Releases at or beyond either rest point are left in place.
                if (top > topPoint.y && top < bottomPoint.y) {
                    // The split is integer two-thirds of the bottom y. With a bottom of 900, a
                    // release with top below 600 settles at the upper rest point, and one at 600
                    // or more settles at the bottom.
                    if (bottomPoint.y * 2 / 3 > top) {
                        dragHelper.settleCapturedViewAt(topPoint.x, topPoint.y);
                    } else {
                        dragHelper.settleCapturedViewAt(bottomPoint.x, bottomPoint.y);
                    }
                    invalidate();
                }
            }
        }
    }
}
