/*
 * Pager that catches any exception thrown by the base touch handling, prints its stack trace and
 * reports the event as not handled.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPagerFixed
 *
 * 捕获触摸事件处理中抛出的异常，出错时返回 false
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false means the event is not consumed after a failure.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False lets the touch continue to the child views instead of being intercepted.
        return false;
    }
}
