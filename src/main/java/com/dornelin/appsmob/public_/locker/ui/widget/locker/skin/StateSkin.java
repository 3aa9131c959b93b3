/*
 * Skin contract that supplies normal, pressed, per-state, per-badge-type, per-step and empty
 * drawables, plus an active flag.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.skin;

import android.graphics.drawable.Drawable;

public interface StateSkin {

    public abstract Drawable getNormalDrawable();

    public abstract Drawable getPressedDrawable();

    public abstract Drawable getStateDrawable(int state);

    public abstract Drawable getBadgeDrawable(int type);

    public abstract Drawable getDrawableAt(int step);

    public abstract Drawable getEmptyDrawable();

    public boolean isActive();

}
