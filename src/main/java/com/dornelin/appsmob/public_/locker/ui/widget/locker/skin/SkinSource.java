/*
 * Skin contract that supplies normal, selected and disabled drawables for an int state, an enabled
 * flag, and a main paint and a shadow paint.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.skin;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public interface SkinSource {

    public abstract Drawable getDrawable(int state);

    public abstract Drawable getSelectedDrawable(int state);

    public abstract Drawable getDisabledDrawable(int state);

    public abstract boolean isEnabled();

    public abstract Paint getPaint();

    public abstract Paint getShadowPaint();

}
