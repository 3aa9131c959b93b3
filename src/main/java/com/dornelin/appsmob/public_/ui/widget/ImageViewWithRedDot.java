/*
 * Image view that draws an extra drawable, the dot, over its image in one of four corners. The
 * constructor reads gravity, x and y offsets, the drawable and initial visibility from styled
 * attributes, with the imageViewWithRedDot theme attribute as default style. onDraw draws the
 * image first and then the dot, moved to the chosen corner and inset by the offsets. setDotVisible
 * toggles the dot and redraws.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;

/**
 * ImageView with RedDot widget
 */
public class ImageViewWithRedDot extends ImageView {

    // 1 top-left, 2 bottom-left, 4 top-right, 8 bottom-right
    private int dotGravity = 1;
    private int dotOffsetX;
    private int dotOffsetY;
    private Drawable dotDrawable;
    private boolean dotVisible = true;

    public ImageViewWithRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViewWithRedDot, R.attr.imageViewWithRedDot, 0);
        if (typedArray != null) {
            // Attributes are read by index, so these indexes must match the styleable's order: 0
            // and 1 are the offsets, 2 the gravity, 3 the drawable and 4 the visibility.
            dotGravity = typedArray.getInteger(2, 1);
            dotOffsetX = typedArray.getDimensionPixelSize(0, 0);
            dotOffsetY = typedArray.getDimensionPixelSize(1, 0);
            dotDrawable = typedArray.getDrawable(3);
            // Only bitmap drawables get bounds from their intrinsic size here. Other drawables
            // keep whatever bounds they had, and the corner math in onDraw uses those bounds.
            if (BitmapDrawable.class.isInstance(dotDrawable)) {
                dotDrawable.setBounds(0, 0, dotDrawable.getIntrinsicWidth(), dotDrawable.getIntrinsicHeight());
            }
            dotVisible = typedArray.getBoolean(4, true);

            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dotDrawable != null && dotVisible) {
            int dotX;
            int dotY;
            // Example for gravity 8 on a 100 by 80 view with a 10 by 10 dot and offsets 4 and 2:
            // dotX = 100 - 4 - 10 = 86 and dotY = 80 - 2 - 10 = 68. Offsets always move the dot
            // inward from its corner.
            switch (dotGravity) {
                case 1:
                    dotX = dotOffsetX;
                    dotY = dotOffsetY;
                    break;
                case 2:
                    dotX = dotOffsetX;
                    dotY = getHeight() - dotOffsetY - dotDrawable.getBounds().height();
                    break;
                case 4:
                    dotX = getWidth() - dotOffsetX - dotDrawable.getBounds().width();
                    dotY = dotOffsetY;
                    break;
                case 8:
                    dotX = getWidth() - dotOffsetX - dotDrawable.getBounds().width();
                    dotY = getHeight() - dotOffsetY - dotDrawable.getBounds().height();
                    break;
                default:
                    // Any gravity other than 1, 2, 4 or 8 throws while drawing, so values name
                    // single corners, not combinations.
                    throw new IllegalStateException("Illegal mDotGravity: " + dotGravity);
            }

            // Save and restore undo the translation, so later drawing on this canvas is not
            // shifted.
            int saveCount = canvas.save();
            canvas.translate(dotX, dotY);
            dotDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public boolean isDotVisible() {
        return dotVisible;
    }

    public void setDotVisible(boolean visible) {
        dotVisible = visible;
        // invalidate schedules onDraw so the change shows.
        invalidate();
    }
}
