/*
 * Draws a filled rounded rectangle. During startAnimation, ButtonAnimationUpdater changes its
 * bounds and corner radius, shrinking it to a centred square of its height. onLayout sets rect to
 * the full measured size.
 */
package com.dornelin.appsmob.public_.helper.install.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class PermissionButton extends View {

    /**
     * Both are set in onLayout from the measured size and read by ButtonAnimationUpdater as the
     * starting width and the final width.
     */
    int width;
    int height;

    /**
     * Null until the first layout, so the view must be laid out before onDraw uses it.
     */
    RectF rect;

    private Paint paint;

    /**
     * Corner radius in pixels; it is 3 at rest and grows to height / 2 during the animation.
     */
    int radius = 3;

    public PermissionButton(Context context) {
        super(context);
    }

    public PermissionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // paint is created only here, so the view has to come from an inflated layout for onDraw
        // to have a paint.
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        height = getMeasuredHeight();
        width = getMeasuredWidth();

        rect = new RectF(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With both sizes fixed, the size that super.onMeasure chose stays.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            return;
        }

        // A non-exact dimension ends as the larger of its spec size and the size super.onMeasure
        // chose; an exact one keeps super's size, because zeroing it here makes the check below
        // copy the measured value back.
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = 0;
        }

        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = 0;
        }

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        boolean change = false;

        if (heightSize < height) {
            heightSize = height;
            change = true;
        }

        if (widthSize < width) {
            // widthSize is below width at this point, so this line picks width.
            widthSize = widthSize > width ? widthSize : width;
            change = true;
        }

        // setMeasuredDimension runs only when a value was raised; otherwise the size from
        // super.onMeasure stays.
        if (change) {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#1E8BF2"));
    }

    public void startAnimation() {
        // Values run from 1 to 100 and ButtonAnimationUpdater divides them by 100, so the first
        // frame is already at 1 percent; the decelerate interpolator slows the shrink near its
        // end.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ButtonAnimationUpdater(this));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400).start();
    }
}
