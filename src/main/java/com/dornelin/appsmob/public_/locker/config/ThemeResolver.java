/*
 * Resolves theme XML and drawables from the Resources of one package at a time. loadTheme takes an
 * installed package and loadThemePackage an archive path; both set resources and themePackage,
 * then probe for a "default_theme" XML so that a package without one counts as failed. On failure,
 * resetToDefault falls back to the host app's own resources and package. parseTheme and
 * getThemeDrawable then look names up in whichever package is bound, and because drawables are
 * cached by name alone, callers clear the cache after switching.
 */
package com.dornelin.appsmob.public_.locker.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import com.dornelin.appsmob.public_.locker.config2.LockerConfig;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.HashMap;
import java.util.Map;

public class ThemeResolver {

    private Context context;

    private Resources resources;

    private String themePackage;

    private Map<String, Drawable> drawableCache;

    public ThemeResolver(Context context){
        this.context = context;
        drawableCache = new HashMap<String, Drawable>();
    }

    public void loadTheme(String pkg) {
        try {
            this.themePackage = pkg;
            resources = AppUtils.createContextForPackage(context, pkg).getResources();
            // A probe whose result is discarded: a missing default_theme makes getIdentifier
            // return 0, so getXml throws and the catch fails the load.
            resources.getXml(resources.getIdentifier("default_theme", "xml", themePackage));
        } catch (Exception e) {
            e.printStackTrace();
            resources = null;
        }
        resetToDefault();
    }

    public void loadThemePackage(String path) {
        PackageInfo info = AppUtils.getArchivePackageInfo(context, path);
        // When the archive cannot be read, resources and themePackage keep the previous package's
        // values. resetToDefault only steps in when resources is still null.
        if(info != null) {
            try {
                themePackage = info.packageName;
                resources = context.getPackageManager().getResourcesForApplication(info.applicationInfo);
                resources.getXml(resources.getIdentifier("default_theme", "xml", themePackage));
            } catch (Exception e) {
                e.printStackTrace();
                resources = null;
            }
        }
        resetToDefault();
    }

    public void resetToDefault() {
        // Runs only after a failed or first load; a successfully bound package is left untouched.
        if(resources == null){
            resources = context.getResources();
            themePackage = context.getPackageName();
            Logger.log("主题解析失败" + themePackage);
        }
    }

    public LockerConfig getDefaultTheme(){
        return parseTheme("default_theme");
    }

    public LockerConfig parseTheme(String name){
        LockerConfig theme = new LockerConfig();
        // An unknown name gives id 0, so getXml throws Resources.NotFoundException here uncaught.
        // The parser is closed only when parse returns normally.
        XmlResourceParser parser = resources.getXml(resources.getIdentifier(name, "xml", themePackage));
        theme.parse(parser);
        parser.close();
        return theme;
    }

    public Drawable getThemeDrawable(String name) {
        Drawable drawable = null;
        // Null is never stored, so a name that failed to resolve is looked up again on every call.
        if(drawableCache.containsKey(name)){
            drawable = drawableCache.get(name);
        }else {
            try {
                int id = resources.getIdentifier(name, "drawable", themePackage);
                // An unknown name gives id 0, so getDrawable throws; the catch logs it and returns
                // null.
                drawable = resources.getDrawable(id);
                if(drawable != null){
                    drawableCache.put(name, drawable);
                }
            } catch (Exception e) {
                Logger.log("getThemeDrawable " + name + " from " + themePackage);
                drawable = null;
            }
        }
        return drawable;
    }

    public void clearCache() {
        drawableCache.clear();
    }

    public String getThemePackage() {
        return themePackage;
    }
}
