/*
 * Source of the drawable shown in a locker header.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.skin;

import android.graphics.drawable.Drawable;

public interface HeaderSkin {

    public abstract Drawable getHeaderDrawable();

}
