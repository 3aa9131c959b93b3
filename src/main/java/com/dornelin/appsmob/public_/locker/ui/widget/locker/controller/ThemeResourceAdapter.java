/*
 * Exposes a LockerTheme through the SkinSource, StateSkin and HeaderSkin interfaces, with each
 * method forwarding to one theme getter. The interface names differ from the theme's:
 * getDisabledDrawable returns the icon background, getDrawableAt the number background,
 * getBadgeDrawable the pressed number drawable, and getNormalDrawable and getPressedDrawable the
 * track and the thumb. isEnabled reports the number pad and isActive the header. The location
 * argument is passed through unchanged, so its valid range is whatever LockerTheme accepts.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.controller;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.dornelin.appsmob.public_.locker.config.LockerTheme;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.HeaderSkin;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.SkinSource;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.StateSkin;

public class ThemeResourceAdapter implements SkinSource, StateSkin, HeaderSkin {

    private LockerTheme source;

    public ThemeResourceAdapter(LockerTheme source) {
        this.source = source;
    }

    /**
     * Builds a standalone theme from the context and reloads it before wrapping it, unlike
     * DefaultThemeAdapter, which wraps the theme held by ThemeManager.
     */
    public static ThemeResourceAdapter create(Context context) {
        LockerTheme theme = new LockerTheme(context);
        theme.reload();

        return new ThemeResourceAdapter(theme);
    }

    @Override
    public boolean isEnabled() {
        return source.isNumberPadEnabled();
    }

    @Override
    public Drawable getDrawable(int location) {
        return source.getIconDrawable(location);
    }

    @Override
    public Drawable getSelectedDrawable(int location) {
        return source.getIconPressedDrawable(location);
    }

    @Override
    public Drawable getDisabledDrawable(int location) {
        return source.getIconBgDrawable(location);
    }

    @Override
    public Paint getPaint() {
        return source.createPrimaryPaint();
    }

    @Override
    public Paint getShadowPaint() {
        return source.createSecondaryPaint();
    }

    @Override
    public Drawable getStateDrawable(int location) {
        return source.getNumberDrawable(location);
    }

    @Override
    public Drawable getDrawableAt(int location) {
        return source.getNumberBgDrawable(location);
    }

    @Override
    public Drawable getBadgeDrawable(int location) {
        return source.getNumberPressedDrawable(location);
    }

    @Override
    public boolean isActive() {
        return source.isHeaderEnabled();
    }

    @Override
    public Drawable getNormalDrawable() {
        return source.getTrackDrawable();
    }

    @Override
    public Drawable getPressedDrawable() {
        return source.getThumbDrawable();
    }

    @Override
    public Drawable getEmptyDrawable() {
        return source.getTrackBgDrawable();
    }

    @Override
    public Drawable getHeaderDrawable() {
        return source.getHeaderButtonDrawable();
    }
}
