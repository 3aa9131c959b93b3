/*
 * Queued job that decodes the local file at path and, when that yields nothing, starts a network
 * download for the trimmed key. A decoded bitmap, or null after running out of memory, is posted
 * to the listener on the UI thread.
 */
package com.dornelin.appsmob.public_.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.utils.AppRuntime;

class LoadTask extends TaskQueue.Job{
    final ImageLoader loader;
    final String key;
    final String path;
    final boolean saveToDisk;
    final Context context;
    final ImageLoader.LoadListener listener;
    final ImageLoader.BitmapProcessor processor;

    LoadTask(ImageLoader loader, String jobKey,String key, String path, boolean saveToDisk, Context context, ImageLoader.LoadListener listener, ImageLoader.BitmapProcessor processor) {
        super(jobKey);
        this.loader = loader;
        this.key = key;
        this.path = path;
        this.saveToDisk = saveToDisk;
        this.context = context;
        this.listener = listener;
        this.processor = processor;
    }

    @Override
    public void run() {
        try{
            // saveToDisk is passed as decodeFile's cache flag, so it also decides whether a local
            // hit goes into memory.
            Bitmap image = loader.decodeFile(key,path,saveToDisk);
            if(image == null){
                // The download reports back through NetworkCallback, keyed by the trimmed key
                // rather than key.
                loader.loadAsync(context,key.trim(),path,saveToDisk,this.listener,this.processor);
            }else{
                AppRuntime.postToUi(new ImageLoader.CallbackTask(key,image,this.listener));
            }
        } catch( OutOfMemoryError e) {
            AppRuntime.postToUi(new ImageLoader.CallbackTask(key, null, this.listener));
            e.printStackTrace();
        }
    }
}
