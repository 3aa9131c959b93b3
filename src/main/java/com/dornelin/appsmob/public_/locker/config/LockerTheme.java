/*
 * Hands out the lock screen's drawables, paints and flags from a parsed LockerConfig, looking each
 * image name up through a ThemeResolver bound to one theme package. reload binds the resolver to
 * the app's own package and parses "default_guide_theme", while setTheme installs a config parsed
 * elsewhere. The drawable, paint and flag getters all dereference the theme field, so reload or
 * setTheme must have run first, and hasTheme reports whether one has. Numbered cells are found by
 * scanning the config's cell lists; when no cell matches, the getters fall back to config-wide
 * images or to resources bundled with the app.
 */
package com.dornelin.appsmob.public_.locker.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.config2.CellConfig;
import com.dornelin.appsmob.public_.locker.config2.LockerConfig;
import com.dornelin.appsmob.public_.locker.config2.NumberCellConfig;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class LockerTheme {

    /**
     * Protected so a subclass can point the same resolver, and its drawable cache, at another
     * package.
     */
    protected ThemeResolver resolver;

    /**
     * Stays null until reload or setTheme runs.
     */
    private LockerConfig theme;

    public LockerTheme(Context context){
        resolver = new ThemeResolver(context);
    }

    public void reload(){
        // The steps run in this order because the resolver caches drawables by name only. Clearing
        // after the switch stops an image cached from the previous package being returned for the
        // same name.
        resolver.loadTheme(AppConstants.PackageInfo2.packageName);
        theme = resolver.parseTheme("default_guide_theme");
        resolver.clearCache();
    }

    public boolean isDefaultTheme(){
        // True only when the resolver's current package equals the app's configured package name.
        return AppConstants.PackageInfo2.packageName.equals(resolver.getThemePackage());
    }

    public void setTheme(LockerConfig theme){
        this.theme = theme;
    }

    public boolean hasTheme(){
        return theme != null;
    }

    public void clearCache() {
        resolver.clearCache();
    }

    public Drawable getLockerBackground() {
        // Per-view wallpapers are used only when both the number and the graphic wallpaper are
        // set. Type 1 picks the number one and type 2 the graphic one, and any other type falls
        // through to the shared wallpaper. For example, with only number.wallpaper set, even a
        // type 1 view gets theme.wallpaper.
        if(!TextUtils.isEmpty(theme.number.wallpaper)
                && !TextUtils.isEmpty(theme.graphic.wallpaper)){
            switch (LockerUiService.getActiveLockerView().getType()){
                case 1:
                    return resolver.getThemeDrawable(theme.number.wallpaper);
                case 2:
                    return resolver.getThemeDrawable(theme.graphic.wallpaper);
            }
        }
        return resolver.getThemeDrawable(theme.wallpaper);
    }

    public Drawable getHeaderButtonDrawable() {
        // The menu section may be absent. Without it, or without a head image, the bundled
        // locker_header_btn is used.
        return theme.menu != null && !TextUtils.isEmpty(theme.menu.headFgImage)
                ? resolver.getThemeDrawable(theme.menu.headFgImage)
                : AppRuntime.getContext().getResources().getDrawable(R.drawable.locker_header_btn);
    }

    public boolean isNumberPadEnabled() {
        // Returns the graphic section's hasCheckAnim flag.
        return theme.graphic.hasCheckAnim;
    }

    public Drawable getIconDrawable(int index) {
        // Uses the graphic cell whose number equals index. If none matches, it uses the graphic
        // section's own image; the pressed and background variants below follow the same rule with
        // errorImage and normalImage.
        CellConfig item = findIconItem(index);
        return item != null ? resolver.getThemeDrawable(item.checkImage)
                : resolver.getThemeDrawable(theme.graphic.checkImage);
    }

    public Drawable getIconPressedDrawable(int index){
        CellConfig item = findIconItem(index);
        return item != null ? resolver.getThemeDrawable(item.errorImage)
                : resolver.getThemeDrawable(theme.graphic.errorImage);
    }

    public Drawable getIconBgDrawable(int index) {
        CellConfig item = findIconItem(index);
        return item != null ? resolver.getThemeDrawable(item.normalImage)
                : resolver.getThemeDrawable(theme.graphic.normalImage);
    }

    public Paint createPrimaryPaint(){
        // Color.parseColor throws IllegalArgumentException when normalPaintColor is not a
        // recognised colour string, so no paint is returned then.
        Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(Color.parseColor(theme.graphic.normalPaintColor));
        primaryPaint.setStrokeWidth(theme.graphic.normalPaintSize);
        primaryPaint.setStyle(Paint.Style.FILL);
        return primaryPaint;
    }

    /**
     * The same rule applies as for the primary paint: an unparseable errorPaintColor throws instead
     * of returning a paint.
     */
    public Paint createSecondaryPaint(){
        Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setColor(Color.parseColor(theme.graphic.errorPaintColor));
        secondaryPaint.setStrokeWidth(theme.graphic.errorPaintSize);
        secondaryPaint.setStyle(Paint.Style.FILL);
        return secondaryPaint;
    }

    public boolean isHeaderEnabled() {
        // Returns the number section's hasPressAnim flag.
        return theme.number.hasPressAnim;
    }

    public Drawable getTrackDrawable() {
        // The track, thumb and track background come from the indicator's image, errorImage and
        // checkImage. The number section's indicator must be non-null.
        return resolver.getThemeDrawable(theme.number.indicator.image);
    }

    public Drawable getThumbDrawable() {
        return resolver.getThemeDrawable(theme.number.indicator.errorImage);
    }

    public Drawable getTrackBgDrawable() {
        return resolver.getThemeDrawable(theme.number.indicator.checkImage);
    }

    public Drawable getNumberDrawable(int index) {
        // Only index 11 has a bundled fallback, used when no cell has that number. For example, a
        // missing cell 11 gives locker_number_delete, while a missing cell 5 gives null, so
        // callers must handle null for other indices.
        NumberCellConfig item = findNumberKey(index);
        return item != null ? resolver.getThemeDrawable(item.foregroundImage)
                : (index == 11 ? AppRuntime.getContext().getResources().getDrawable(R.drawable.locker_number_delete) : null);
    }

    public Drawable getNumberBgDrawable(int index) {
        NumberCellConfig item = findNumberKey(index);
        return item != null ? resolver.getThemeDrawable(item.backgroundImage)
                : (index == 11 ? AppRuntime.getContext().getResources().getDrawable(R.drawable.locker_pwd_number_bg) : null);
    }

    public Drawable getNumberPressedDrawable(int index) {
        NumberCellConfig item = findNumberKey(index);
        return item != null ? resolver.getThemeDrawable(item.backgroundPressImage)
                : (index == 11 ? AppRuntime.getContext().getResources().getDrawable(R.drawable.locker_pwd_number_bg_press) : null);

    }

    private NumberCellConfig findNumberKey(int index) {
        NumberCellConfig numberCellConfig = null;
        // Linear scan in which the first cell with a matching number wins when numbers repeat. The
        // cells list must be non-null.
        for(NumberCellConfig numberCell : theme.number.cells){
            if(numberCell.number == index){
                numberCellConfig = numberCell;
                break;
            }
        }
        return numberCellConfig;
    }

    private CellConfig findIconItem(int index){
        CellConfig numberCellConfig = null;
        // The same first-match scan, over the graphic section's cells.
        for(CellConfig numberCell : theme.graphic.cells){
            if(numberCell.number == index){
                numberCellConfig = numberCell;
                break;
            }
        }
        return numberCellConfig;
    }
}
