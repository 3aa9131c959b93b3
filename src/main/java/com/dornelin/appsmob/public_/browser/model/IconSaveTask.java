/*
 * A background job that writes one site icon to its cache file, built from the URL. It skips the
 * write when the file already exists, so each URL's icon is saved only once.
 */
package com.dornelin.appsmob.public_.browser.model;

import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.cache.TaskQueue;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

final class IconSaveTask extends TaskQueue.Job {

    final String url;
    final Bitmap icon;

    IconSaveTask(String theKey, String theUrl, Bitmap theBitmap) {
        super(theKey);
        this.url = theUrl;
        this.icon = theBitmap;
    }

    @Override
    public void run() {
        String path = HistoryItem.buildCacheKey(url);

        if (!FileUtils.exists(path)) {
            ImageLoader.getInstance().saveBitmap(url, path, icon, null, false);
        }
    }

}
