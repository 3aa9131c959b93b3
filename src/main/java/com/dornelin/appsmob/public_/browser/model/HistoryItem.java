/*
 * Represents one row of the history, bookmark or item table, and copies in and out only the
 * columns that table uses. It also handles site icons. cacheIcon queues an IconSaveTask that
 * writes a bitmap to a file named from the URL's hash code. loadIconInto looks the URL up in the
 * in-memory image cache, then in that file, and otherwise shows a default drawable.
 */
package com.dornelin.appsmob.public_.browser.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants.DirPaths;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

/**
 * The data structure of a history, bookmark or item record in the browser
 */

public class HistoryItem {

    public String url;
    public String title;
    public String note;
    public String label;
    public long created;
    public boolean selected;

    public HistoryItem() {
        // Title and url start as null, but created is still set to the current time.
        this(null, null);
    }

    public HistoryItem(String url) {
        this(null, url);
    }

    public HistoryItem(String title, String url) {
        this.url = url;
        this.title = title;
        this.created = System.currentTimeMillis();
    }

    /**
     * Each table gets its own subset of fields. Any other table name leaves theValues unchanged.
     */
    public void writeToValues(ContentValues theValues, String theTable) {
        if ("history".equals(theTable)) {
            theValues.put("url", url);
            theValues.put("created", created);
        } else if ("bookmark".equals(theTable)) {
            theValues.put("url", url);
            // A bookmark is stamped with the time of writing, not with the item's created field,
            // so saving it again gives it a new time.
            theValues.put("created", System.currentTimeMillis());
        } else if ("item".equals(theTable)) {
            theValues.put("url", url);
            theValues.put("title", title);
        }
    }

    public void readFromCursor(Cursor cursor, String theTable) {
        if ("history".equals(theTable)) {
            this.url = cursor.getString(cursor.getColumnIndex("url"));
            this.created = cursor.getLong(cursor.getColumnIndex("created"));
        } else if ("bookmark".equals(theTable)) {
            this.url = cursor.getString(cursor.getColumnIndex("url"));
            this.created = cursor.getLong(cursor.getColumnIndex("created"));
        } else if ("item".equals(theTable)) {
            this.url = cursor.getString(cursor.getColumnIndex("url"));
            this.title = cursor.getString(cursor.getColumnIndex("title"));
        }
    }

    /**
     * The url serves both as the job key and as the cache name. The save runs later on the
     * ImageLoader queue, not on the calling thread.
     */
    public static void cacheIcon(String url, Bitmap bitmap) {
        ImageLoader.getInstance().submit(new IconSaveTask(url, url, bitmap));
    }

    /**
     * Both IconSaveTask and Shortcut use this, so the same URL always reads and writes the same
     * icon file.
     */
    public static String buildCacheKey(String url) {
        return DirPaths.cacheDir + url.hashCode();
    }

    public void loadIconInto(ImageView theImageView) {
        Bitmap bitmap = ImageLoader.getInstance().getBitmap(url);
        if (bitmap == null) {
            try {
                bitmap = ImageLoader.getInstance().decodeFile(url, buildCacheKey(url), true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (bitmap != null) {
            theImageView.setImageBitmap(bitmap);
        } else {
            theImageView.setImageResource(R.drawable.icon_browser_history_default);
        }
    }
}
