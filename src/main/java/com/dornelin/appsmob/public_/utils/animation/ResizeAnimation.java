/*
 * Animates a view's layout height from one value to another by setting LayoutParams.height on
 * every animation frame.
 */
package com.dornelin.appsmob.public_.utils.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {

    private View view;
    private int fromHeight;
    private int toHeight;

    /**
     * 改变高度的动画
     */
    public ResizeAnimation(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }


    /**
     * 设置动画
     */
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend between the two heights: from 100 to 300 at interpolatedTime 0.5 gives 100
        // - (-200 * 0.5) = 200. The cast to int truncates the fraction.
        float height = fromHeight - (fromHeight - toHeight) * interpolatedTime;
        ViewGroup.LayoutParams p = view.getLayoutParams();
        p.height = (int) height;
        view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
