package com.dornelin.appsmob.public_.store.theme.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a.a.a.a.d_2;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.store.oss.OssHelper;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

/**
 * Loads from the disk copy at cacheDir + object first, using the same key as ThemeItem.loadImage.
 * Otherwise it fetches the object from the "zxl-new-theme" bucket.
 */
final class ThemeBitmapLoader implements ImageLoader.BitmapSource {

    @Override
    public Bitmap load(String object) {
        String key = AppConstants.DirPaths.cacheDir + object;
        if (FileUtils.exists(key)) {
            Bitmap bitmap = BitmapFactory.decodeFile(key);
            if (bitmap != null) {
                ImageLoader.getInstance().put(key, bitmap);
            }
            return bitmap;
        }

        com.a.a.a.a.d.e get = new com.a.a.a.a.d.e(
                "zxl-new-theme", object);
        try {
            byte[] bytes = FileUtils.readStream(OssHelper.getClient().a(get).b());
            if (bytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    // The bitmap is saved only when the bytes decode.
                    ImageLoader.getInstance().saveBitmap(key, key, bitmap, bytes, true);
                }
                return bitmap;
            }
        } catch (com.a.a.a.a.b_2 e) {
            e.printStackTrace();
        } catch (d_2 e) {
            e.printStackTrace();
        }
        return null;
    }
}
