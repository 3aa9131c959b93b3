/*
 * Handles the download started by ImageLoader.loadAsync. It decodes the body, applies the optional
 * processor, saves and caches through saveBitmap, then posts the result to the UI thread; a
 * network failure posts a null bitmap.
 */
package com.dornelin.appsmob.public_.utils.cache;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.io.IOException;

class NetworkCallback implements Callback {
    final ImageLoader loader;
    final String key;
    final ImageLoader.LoadListener listener;
    final ImageLoader.BitmapProcessor processor;
    final String path;
    final boolean saveToDisk;

    NetworkCallback(ImageLoader loader, String key, ImageLoader.LoadListener listener, ImageLoader.BitmapProcessor processor, String path, boolean saveToDisk) {
        this.loader = loader;
        this.key = key;
        this.listener = listener;
        this.processor = processor;
        this.path = path;
        this.saveToDisk = saveToDisk;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppRuntime.postToUi(new ImageLoader.CallbackTask(key, null, listener));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try{
            byte[] data = response.body().bytes();
            Bitmap image = BitmapFactory.decodeByteArray(data,0,data.length);
            // The processor is skipped when decoding fails, so it never receives null.
            if(image != null && processor != null){
                image = processor.process(image);
            }
            // saveToDisk lands in saveBitmap's cache parameter; the file at path is written
            // whenever image is non-null.
            loader.saveBitmap(key,path,image,data,saveToDisk);
            AppRuntime.postToUi(new ImageLoader.CallbackTask(key,image,listener));
        }catch(Error e){
            e.printStackTrace();
        }
    }
}
