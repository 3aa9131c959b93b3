/*
 * Byte-sized LRU for decoded bitmaps. Entries that LruCache evicts to make room (evicted true, not
 * ones replaced by put or removed) go to the owning ImageLoader's soft-reference map, where
 * getBitmap can still find them until they are collected.
 */
package com.dornelin.appsmob.public_.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<String,Bitmap> {

    final ImageLoader owner;

    BitmapLruCache(ImageLoader owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        onEntryEvicted(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return measure(key, value);
    }

    protected void onEntryEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue){
        if(evicted){
            owner.softCache.put(key,new SoftReference<Bitmap>(oldValue));
        }
    }

    protected int measure(String key, Bitmap bitmap){
        // Bytes per row times rows, e.g. a 100x100 ARGB_8888 bitmap is 400 * 100 = 40,000, so
        // maxSize is a byte budget.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
