/*
 * Draws a translucent white circle with a slightly smaller primary-coloured circle on top, leaving
 * a thin ring. Both are centred horizontally and raised above the view's vertical centre.
 */
package com.dornelin.appsmob.public_.boost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dornelin.appsmob.public_.R;

public class CleanResultCircleView extends View {
    private Paint paint;
    private float outerRadius;
    private float innerRadius;
    private float verticalOffset;

    public CleanResultCircleView(Context context) {
        super(context);
        init();
    }

    public CleanResultCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanResultCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sizes are fixed in dp and converted to pixels once. Radii of 106 and 110 leave a 4 dp
        // ring, and the centre is lifted by 31 dp; at density 2 these become 212, 220 and 62 px.
        innerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, getContext().getResources().getDisplayMetrics());
        outerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getContext().getResources().getDisplayMetrics());
        verticalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31, getContext().getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xB2FFFFFF);
        // The outer circle is painted first so the inner one covers all but its rim; both use one
        // Paint, recoloured between the two calls.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 - verticalOffset, outerRadius, paint);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 - verticalOffset, innerRadius, paint);
    }
}
