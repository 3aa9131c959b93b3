/*
 * One cell of the graphic password grid: it holds a value string and three drawables, and swaps
 * its single ImageView between them as the cell moves among NORMAL, CHECKED and ERROR. setContent
 * must run after inflation, because it stores the drawables and then calls setState, which reads
 * and writes the ImageView that onFinishInflate looks up. A frame-animation drawable is started on
 * entering CHECKED and stopped before the image changes for NORMAL or ERROR. An animated move to
 * CHECKED also plays a short grow animation on the whole cell.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.base.CellItem;

public class LockerGraphicPasswordCell extends CellItem {
    private ImageView imageView;
    private String value;
    private Drawable checkedDrawable;
    private Drawable normalDrawable;
    private Drawable errorDrawable;
    /**
     * Set only as a side effect of getHitRect. It holds the caller's Rect object itself, not a
     * copy, so it changes whenever the caller reuses that Rect.
     */
    public Rect hitRect;
    /**
     * Scales the cell from 1x to 1.5x about its own centre, with pivot 0.5 and 0.5 of its size;
     * the constructor sets the duration to 200 ms. One instance serves every CHECKED transition of
     * this cell, so settings made for one call stay on it for later calls.
     */
    private Animation checkAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * Starts as null, so the first setState with any value, NORMAL included, passes the change
     * check in applyState.
     */
    private CellState state;

    public static enum CellState {
        NORMAL, CHECKED, ERROR
    }

    public LockerGraphicPasswordCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkAnimation.setDuration(200);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the cell layout into this view with attachToRoot true; the ImageView can only
        // be found after this.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_locker_pwd_graphic_cell, this, true);
        imageView = findViewById(R.id.locker_pwd_graphic_cell);
    }

    public boolean isAt(int row, int column) {
        return getRow() == row && getColumn() == column;
    }

    public void setContent(Drawable drawable, Drawable checkedDrawable,
                           Drawable errorDrawable, String number,
                           boolean animated) {
        this.normalDrawable = drawable;
        this.errorDrawable = errorDrawable;
        this.checkedDrawable = checkedDrawable;
        this.value = number;
        // 初始化完设置状态为正常
        setState(CellState.NORMAL, animated);
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        hitRect = outRect;
    }

    public void setState(CellState state, boolean animated) {
        applyState(state, animated, null, 0);
    }

    /**
     * Does nothing when the requested state equals the current one, so checking an already CHECKED
     * cell does not restart the scale animation. listener and startOffset matter only for an
     * animated move to CHECKED. The offset is written only when it is positive, so a later call
     * passing 0 keeps the offset from an earlier call.
     */
    public void applyState(CellState state, boolean animated, Animation.AnimationListener listener, int startOffset) {
        if (state != this.state) {
            this.state = state;
            if (state == CellState.NORMAL) {
                // The outgoing drawable is read before it is replaced, so a running frame
                // animation can be stopped first.
                Drawable drawable = imageView.getDrawable();
                if (AnimationDrawable.class.isInstance(drawable)) {
                    ((AnimationDrawable) drawable).stop();
                }
                imageView.setImageDrawable(normalDrawable);
            } else if (state == CellState.CHECKED) {
                imageView.setImageDrawable(checkedDrawable);
                // 选中图片若为帧动画则开始播放
                Drawable drawable = imageView.getDrawable();
                if (AnimationDrawable.class.isInstance(drawable)) {
                    AnimationDrawable animation = (AnimationDrawable) drawable;
                    animation.start();
                }
                if (animated) {
                    checkAnimation.setAnimationListener(listener);
                    if (startOffset > 0) {
                        checkAnimation.setStartOffset(startOffset);
                    }
                    // Animates this cell view as a whole, not only the image inside it.
                    startAnimation(checkAnimation);
                }
            } else if (state == CellState.ERROR) {
                Drawable drawable = imageView.getDrawable();
                if (AnimationDrawable.class.isInstance(drawable)) {
                    ((AnimationDrawable) drawable).stop();
                }
                imageView.setImageDrawable(errorDrawable);
            }
        }
    }

    public boolean isChecked() {
        return state == CellState.CHECKED;
    }

    public String getValue() {
        return value;
    }
}
