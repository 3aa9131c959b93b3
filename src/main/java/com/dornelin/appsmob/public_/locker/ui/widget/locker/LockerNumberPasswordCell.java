/*
 * One keypad key: a fixed foreground image for the key face over a background that switches
 * between a normal and an active drawable. A click on the foreground reports the key's value to
 * the OnCellClickListener that setContent stores along with the images. A touch listener and the
 * press animation's listener are both built with this cell, and showActive and showNormal are
 * package-private for same-package callers. setContent must follow inflation, because it writes to
 * both image views.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.base.CellItem;

public class LockerNumberPasswordCell extends CellItem implements View.OnClickListener {
    boolean selected;
    public int value;
    boolean animated;
    private ImageView foregroundView;
    ImageView backgroundView;
    boolean pressed;
    private Drawable normalDrawable;
    private Drawable activeDrawable;
    private OnCellClickListener clickListener;
    AnimationSet pressAnimation;

    public LockerNumberPasswordCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The true argument gives scale and alpha a shared interpolator. The scale pivots on the
        // cell's centre, and the listener receives this cell.
        pressAnimation = new AnimationSet(true);
        pressAnimation.addAnimation(new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f));
        pressAnimation.addAnimation(new AlphaAnimation(0.5f, 1.0f));
        pressAnimation.setAnimationListener(new NumberCellAnimationListener(this));
        // 0.4秒内由一半大小放大并由半透明变为不透明
        pressAnimation.setDuration(400);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.widget_locker_pwd_number_cell, this, true);
        foregroundView = findViewById(R.id.locker_pwd_number_fg);
        backgroundView = findViewById(R.id.locker_pwd_number_bg);
        foregroundView.setOnClickListener(this);
        foregroundView.setOnTouchListener(new NumberCellTouchListener(this));
    }

    /**
     * Starts the active drawable if it is a frame animation. It is final and package-private, so
     * only code in this package can call it.
     */
    final void showActive() {
        backgroundView.setImageDrawable(activeDrawable);
        Drawable drawable = backgroundView.getDrawable();
        if (AnimationDrawable.class.isInstance(drawable)) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Stops a running frame animation before putting back the normal image, the reverse of
     * showActive.
     */
    final void showNormal() {
        Drawable drawable = backgroundView.getDrawable();
        if (AnimationDrawable.class.isInstance(drawable)) {
            ((AnimationDrawable) drawable).stop();
        }
        backgroundView.setImageDrawable(normalDrawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The click listener sits on foregroundView, so enabled is mirrored onto that child's
        // clickable flag as well.
        foregroundView.setClickable(enabled);
    }

    /**
     * foreground is the key face and stays fixed. normal is shown as the background at once, and
     * active is kept for showActive.
     */
    public void setContent(OnCellClickListener listener, Drawable foreground, Drawable normal, Drawable active, int value, boolean animated) {
        this.value = value;
        this.normalDrawable = normal;
        this.activeDrawable = active;
        this.animated = animated;
        this.clickListener = listener;
        foregroundView.setImageDrawable(foreground);
        backgroundView.setImageDrawable(normal);
    }

    /**
     * 每个数字cell的点击动作：把数值通知给监听器
     */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onCellClick(value);
        }
    }

    public int getValue() {
        return this.value;
    }

    /**
     * 背景恢复为正常图片
     */
    public void resetImage() {
        // Unlike showNormal, this does not stop a frame animation already running on the current
        // background.
        backgroundView.setImageDrawable(normalDrawable);
    }

    /**
     * 回调接口，用以监听按钮点击事件
     */
    public static interface OnCellClickListener {
        /**
         * value is the cell's own value; in LockerNumberPassword, 11 means delete.
         */
        void onCellClick(int value);
    }
}
