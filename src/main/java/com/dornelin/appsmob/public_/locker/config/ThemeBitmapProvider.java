/*
 * Supplies ImageLoader with bitmaps decoded from a theme's drawable resources. For an archive
 * theme (isNative) it reads them from the archive at info.key; otherwise it reads them from the
 * installed package's context. Any throwable is printed and turns into a null bitmap.
 */
package com.dornelin.appsmob.public_.locker.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

class ThemeBitmapProvider implements ImageLoader.BitmapSource {

    final ThemeListLoader.ThemeInfo info;
    final Context context;

    ThemeBitmapProvider(ThemeListLoader.ThemeInfo info, Context context) {
        this.info = info;
        this.context = context;
    }

    @Override
    public Bitmap load(String imageName) {
        try {
            Resources res;
            Context targetContext;
            if (info.isNative)
                res = AppUtils.getArchiveResources(context, info.key);
            else {
                targetContext = AppUtils.createContextForPackage(context, info.packageName);
                res = targetContext.getResources();
            }

            if (res != null) {
                // Both branches look the name up under info.packageName, so an archive theme is
                // found only when its resources are declared under that package name.
                int resid = res.getIdentifier(imageName, "drawable", info.packageName);
                return BitmapFactory.decodeResource(res, resid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
