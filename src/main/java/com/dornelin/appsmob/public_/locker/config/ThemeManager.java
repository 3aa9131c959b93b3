/*
 * Holds the one process-wide LockerThemeSwitcher, created on first use. The chosen theme is stored
 * in the "sp_default_multi_process" preferences as theme_key plus theme_is_native_theme, and
 * defaults to the app's own package as a non-native theme. saveTheme checks that the theme loads
 * before storing it and then tells the UI service to change theme. applySavedTheme reads the
 * stored pair back and applies it.
 */
package com.dornelin.appsmob.public_.locker.config;

import android.content.SharedPreferences;

import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

public class ThemeManager {

    private static ThemeManager instance;
    private LockerThemeSwitcher switcher;

    private ThemeManager(){
        switcher = new LockerThemeSwitcher(AppRuntime.getContext());
    }

    public static ThemeManager getInstance(){
        if(instance == null){
            instance = new ThemeManager();
        }
        return instance;
    }

    public void applySavedTheme(){
        SharedPreferences sp =  SharedPrefs.getPrefs("sp_default_multi_process");
        String key = sp.getString("theme_key", AppConstants.PackageInfo2.packageName);
        boolean isPkg = sp.getBoolean("theme_is_native_theme", false);
        switcher.applyTheme(key, isPkg);
    }

    public boolean isThemeActive(String key, boolean isPkg){
        SharedPreferences sp =  SharedPrefs.getPrefs("sp_default_multi_process");
        String curKey = sp.getString("theme_key", AppConstants.PackageInfo2.packageName);
        boolean curIsPkg = sp.getBoolean("theme_is_native_theme", false);
        // Active only when both the native flag and the key match the stored pair.
        return curIsPkg == isPkg && curKey.equals(key);
    }

    public boolean hasTheme(){
        return switcher.hasTheme();
    }

    public void resetTheme(){
        switchTheme(AppConstants.PackageInfo2.packageName, false);
    }

    public void switchTheme(String key, boolean isNativeTheme){
        // The cache is cleared before the switch as well as inside applyTheme after it.
        switcher.clearCache();
        switcher.applyTheme(key, isNativeTheme);
    }

    public boolean saveTheme(String key, boolean isNativeTheme){
        // When isNativeTheme is set, key is an archive path; otherwise it is a package name.
        // Nothing is stored or announced if the theme cannot be loaded, and commit writes
        // synchronously before the change is announced.
        ThemeListLoader.ThemeInfo themeInfo = isNativeTheme ? ThemeListLoader.loadThemeFromPackage(AppRuntime.getContext(), key)
                : ThemeListLoader.loadThemeFromPlugin(AppRuntime.getContext(), key);
        if(themeInfo != null){
            SharedPreferences sp =  SharedPrefs.getPrefs("sp_default_multi_process");
            sp.edit().putString("theme_key", key)
                    .putBoolean("theme_is_native_theme", isNativeTheme).commit();
            LockerServiceLauncher.UiServiceActions.changeTheme();
        }
        return themeInfo != null;
    }

    public void loadThemeList(ThemeListLoader.ThemeListCallback cb){
        // The app's own package is passed as the selected theme, so it is listed first whenever it
        // answers the theme action.
        new ThemeListLoader(AppRuntime.getContext(), "action.com.zsc.appsmob.public.theme",
                AppConstants.DirPaths.themeDir, cb).load(AppConstants.PackageInfo2.packageName);
    }

    public LockerThemeSwitcher getSwitcher() {
        return switcher;
    }
}
