/*
 * Process-wide bitmap cache and loader. Lookups try a byte-bounded LRU, then a soft-reference map
 * that receives LRU evictions; every cache key is the decimal string of the caller key's hashCode.
 * Misses can queue jobs on a shared TaskQueue: LoadTask decodes the local file or falls back to a
 * download handled by NetworkCallback, and DecodeTask uses a caller-supplied BitmapSource. Results
 * reach listeners through CallbackTask posted to the UI thread.
 */
package com.dornelin.appsmob.public_.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.common.Downloader;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

    /**
     * 图片加载回调
     */
    public interface LoadListener{
        void onLoaded(Bitmap image,String key);
    }

    /**
     * bitmap 加工器
     */
    public interface BitmapProcessor {
        Bitmap process(Bitmap bitmap);
    }

    /**
     * 图片来源
     */
    public interface BitmapSource {
        Bitmap load(String path);
    }


    private static ImageLoader instance;

    private ImageLoader(int maxMemory) {
        // getInstance passes -1, so the floor applies: max(-1, 5 * 1024 * 1024) = 5,242,880 bytes,
        // as measured by BitmapLruCache.measure.
        int size = Math.max(maxMemory, 1024*1024*5);
        Logger.log("ImageLoaderManager size : " + size);
        this.memoryCache = new BitmapLruCache(this,size);
    }

    /**
     * 分配解码线程
     */
    private TaskQueue taskQueue = new TaskQueue(3);

    /**
     * TaskQueue.enqueue merges jobs with equal keys, so repeat requests for one key queue only
     * once while they are pending.
     */
    public void submit(TaskQueue.Job job) {
        taskQueue.enqueue(job);
    }

    public static ImageLoader getInstance(){
        if(instance == null){
            instance = new ImageLoader(-1);
        }
        return instance;
    }

    /**
     * Takes effect only if no instance exists yet; once getInstance has run, the 5 MB default
     * stays.
     */
    public static void init(int maxMemory){
        if(instance == null){
            instance = new ImageLoader(maxMemory);
        }
    }

    /**
     * 图片缓存
     */
    private LruCache<String,Bitmap> memoryCache;

    // Written by the decode workers when the LRU evicts, read on the UI thread.
    Map<String,SoftReference<Bitmap>> softCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    /**
     * Recycled bitmaps and cleared references count as misses, and an empty or null key returns
     * null.
     */
    public Bitmap getBitmap(String key){
        Bitmap image = null;
        if(!TextUtils.isEmpty(key)){
            image = memoryCache.get(cacheKey(key));
            if(image == null || image.isRecycled()){
                image = null;
                SoftReference<Bitmap> reference = softCache.get(cacheKey(key));
                if(reference != null){
                    image = reference.get();
                    if(image == null || image.isRecycled()){
                        image = null;
                    }
                }
            }
        }
        return image;
    }

    public void put(String key, Bitmap bitmap) {
        // Null or recycled bitmaps and empty keys are ignored, so callers can pass failed decodes
        // straight in.
        if(bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(key)){
            memoryCache.put(cacheKey(key),bitmap);
        }
    }

    private String cacheKey(String key){
        return String.valueOf(key.hashCode());
    }

    /**
     * Returns null when decoding fails or throws an Exception; an OutOfMemoryError is rethrown for
     * the caller to handle.
     */
    public Bitmap decodeFile(String key,String path,boolean cache) throws OutOfMemoryError {
        Bitmap bitmap = null;
        try{
            bitmap = BitmapFactory.decodeFile(path);
            if(cache){
                put(key,bitmap);
            }
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void saveBitmap(String key,String path,Bitmap bitmap,byte[] data,boolean cache){
        if(bitmap != null){
            byte[] chunk = bitmap.getNinePatchChunk();
            // For nine-patch images the original bytes are written as they are, instead of being
            // re-encoded as PNG.
            if(chunk != null && chunk.length > 0){
                boolean result = FileUtils.writeFile(data,path);
                if(!result){
                    // A failed write deletes path so no partial file is left behind.
                    FileUtils.delete(path);
                }
            }else{
                boolean result = FileUtils.saveBitmap(bitmap,path, Bitmap.CompressFormat.PNG);
                if(!result){
                    FileUtils.delete(path);
                }
            }
            // Caching happens whether or not the file was written.
            if(cache){
                put(key,bitmap);
            }
        }
    }

    /**
     * key is what Downloader.get receives; path and saveFile travel in the NetworkCallback that
     * decodes and saves the response.
     */
    public void loadAsync(final Context context,final String key, final String path,final boolean saveFile,final LoadListener listener,final BitmapProcessor processor){
        Downloader.get(key, new NetworkCallback(this,key,listener,processor,path,saveFile));
    }

    /**
     * 获取或者加载图片
     */
    public Bitmap getOrLoad(Context context,String key,String path,
                            boolean saveFile,boolean cache,LoadListener listener,BitmapProcessor processor){

        Bitmap bitmap = getBitmap(key);
        // A LoadTask is queued only on a miss with cache false; the cached bitmap or null is
        // returned at once either way.
        if(bitmap == null){
            if(!cache){
                submit(new LoadTask(this,key,key,path,saveFile,context,listener,processor));
            }
        }
        return bitmap;
    }

    /**
     * @param key key to cache bitmap
     * @param path bitmap file to decode
     * @param cache if true, only the cache is looked up
     * @param source bitmap source to loader,null will decode from file
     * @param listener load completed
     * @return the cached bitmap, or null
     */
    public Bitmap loadWithSource(String key,String path,boolean cache,LoadListener listener,BitmapSource source){
        Bitmap bitmap = getBitmap(key);
        if (bitmap == null){
            if(!cache){
                // key doubles as the job key, so pending loads of one key collapse into the
                // newest.
                submit(new DecodeTask(this,key,source,path,key,listener));
            }
        }
        return bitmap;
    }

    /**
     * Posted to the UI thread; passes the bitmap, null after some failed loads, to the listener
     * when there is one.
     */
    public static class CallbackTask implements Runnable{
        private String key;
        private Bitmap bitmap;
        private LoadListener listener;

        public CallbackTask(String key, Bitmap bitmap, LoadListener listener) {
            this.key = key;
            this.bitmap = bitmap;
            this.listener = listener;
        }

        @Override
        public void run() {
            if(listener != null){
                listener.onLoaded(bitmap,key);
            }
        }
    }
}
