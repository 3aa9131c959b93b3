/*
 * A ViewGroup that splits its size into a rows-by-columns grid, which is 3x3 when the attributes
 * are absent. CellItem children are sized and placed by their own position and span. Any other
 * child is stretched to fill the area inside the padding. onMeasure and onLayout derive the same
 * cell size from the full size, so each item's measured size matches the bounds it later gets.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;

public class CellLayout extends ViewGroup {

    private int rows;
    private int columns;

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout);
        rows = a.getInt(0, 3);
        columns = a.getInt(1, 3);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is not checked: the view always takes the full size it is offered,
        // whatever the mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Integer division drops the remainder: 1000 px over 3 columns gives 333 px cells, leaving
        // 1 px unused at the right edge. Cells use the full size, not the padded one.
        int cellWidth = widthSize / columns;
        int cellHeight = heightSize / rows;

        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View item = getChildAt(index);
            if (CellItem.class.isInstance(item)) {
                // Measured over its span, as layoutCell places it.
                item.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth * ((CellItem) item).getColumnSpan(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight * ((CellItem) item).getRowSpan(), MeasureSpec.EXACTLY));
            } else {
                // Non-cell children get exactly the padded size, which matches the bounds onLayout
                // gives them.
                item.measure(
                        MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // The cell size comes from the measured size rather than from l..r, so it equals the value
        // used in onMeasure.
        int cellWidth = getMeasuredWidth() / columns;
        int cellHeight = getMeasuredHeight() / rows;

        for (int index = 0; index < count; index++) {
            View v = getChildAt(index);

            if (CellItem.class.isInstance(v)) {
                ((CellItem) v).layoutCell(cellWidth, cellHeight);
            } else {
                // Coordinates are relative to this view, so r - l is its own width; the child
                // fills the area inside the padding.
                v.layout(getPaddingLeft(),
                        getPaddingTop(),
                        r - l - getPaddingRight(),
                        b - t - getPaddingBottom());
            }
        }
    }

}
