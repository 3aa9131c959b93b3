/*
 * Switches the shared resolver to a theme given either as a package name or as an archive path,
 * parses its "default_theme" config, and then drops cached drawables.
 */
package com.dornelin.appsmob.public_.locker.config;

import android.content.Context;

public class LockerThemeSwitcher extends LockerTheme {


    public LockerThemeSwitcher(Context context) {
        super(context);
    }

    public void applyTheme(String key, boolean isNativeTheme){
        if (!isNativeTheme) {
            resolver.loadTheme(key);
        } else {
            resolver.loadThemePackage(key);
        }
        setTheme(resolver.getDefaultTheme());
        clearCache();
    }
}
