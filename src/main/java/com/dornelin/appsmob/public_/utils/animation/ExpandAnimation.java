/*
 * Grows a view's height from zero up to a given target by rewriting its layout height on each
 * animation frame, and measureHeight can supply that target from the view's natural height.
 */
package com.dornelin.appsmob.public_.utils.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.reflect.Method;

/**
 * 展开动画
 */
public class ExpandAnimation extends Animation {

    private View view;
    private int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    /**
     * 设置动画
     */
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // Height scales from zero regardless of the starting height: a target of 200 at
        // interpolatedTime 0.5 gives 100; requestLayout applies it.
        p.height = (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }


    /**
     * 测量高度
     */
    public static int measureHeight(View view) {
        try {
            // Only finds onMeasure declared on the view's own class; otherwise, or with no parent,
            // an exception sends control to the unbounded fallback.
            Method m = view.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(
                    view,
                    View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
        } catch (Exception e) {
            // Fallback measures with no width limit, unlike the parent-bounded width above.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
        }
        // Reads whichever measurement ran last.
        return view.getMeasuredHeight();
    }

}
