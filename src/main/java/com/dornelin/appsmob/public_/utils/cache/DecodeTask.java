/*
 * Worker job that gets a bitmap from the caller's BitmapSource or, without one, by decoding the
 * file at path. It caches the bitmap under key2 and posts the listener callback to the UI thread.
 */
package com.dornelin.appsmob.public_.utils.cache;

import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.utils.AppRuntime;

class DecodeTask extends TaskQueue.Job {
    final ImageLoader loader;
    final ImageLoader.BitmapSource decoder;
    final String path;
    final String key2;
    final ImageLoader.LoadListener listener;

    DecodeTask(ImageLoader loader, String jobKey, ImageLoader.BitmapSource decoder, String path, String key, ImageLoader.LoadListener listener) {
        super(jobKey);
        this.loader = loader;
        this.decoder = decoder;
        this.path = path;
        this.key2 = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        if(decoder != null){
            try {
                bitmap = decoder.load(path);
                loader.put(key2, bitmap);
            }catch(Throwable e) {
                e.printStackTrace();
            }
        }else{
            // decodeFile caches the result itself; an OutOfMemoryError it rethrows escapes run and
            // is caught by the worker thread.
            bitmap = loader.decodeFile(key2, path, true);
        }
        // A failed load posts nothing, so the listener hears only of success.
        if(bitmap != null) {
            AppRuntime.postToUi(new ImageLoader.CallbackTask(key2, bitmap, this.listener));
        }
    }
}
