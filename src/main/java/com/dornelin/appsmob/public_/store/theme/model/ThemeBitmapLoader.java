/*
 * Supplies a theme image to ImageLoader by object name. If a file named by the object exists under
 * cacheDir, it is decoded and put into ImageLoader's cache. Otherwise the object is downloaded
 * from the theme bucket, decoded, and handed with its raw bytes to ImageLoader.saveBitmap.
 */
package com.dornelin.appsmob.public_.store.theme.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.store.oss.OssHelper;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

final class ThemeBitmapLoader implements ImageLoader.BitmapSource {

    @Override
    public Bitmap load(String object) {
        String key = AppConstants.DirPaths.cacheDir + object;
        // A cached file that fails to decode returns null, and the download is not attempted.
        if (FileUtils.exists(key)) {
            Bitmap bitmap = BitmapFactory.decodeFile(key);
            if (bitmap != null) {
                ImageLoader.getInstance().put(key, bitmap);
            }
            return bitmap;
        }

        GetObjectRequest get = new GetObjectRequest(
                "zxl-new-theme", object);
        try {
            byte[] bytes = FileUtils.readBytes(OssHelper.getClient().getObject(get).getObjectContent());
            if (bytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    ImageLoader.getInstance().saveBitmap(key, key, bitmap, bytes, true);
                }
                return bitmap;
            }
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
