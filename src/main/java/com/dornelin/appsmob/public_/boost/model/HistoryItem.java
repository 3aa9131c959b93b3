/*
 * Represents one browser history or bookmark row. readCursor fills the id, title, url and a
 * favicon decoded from the row's blob. fillValues writes the url plus a creation time, or the url
 * plus the title, into ContentValues. loadIcon and getDisplayName turn the item into a list entry
 * and draw a letter icon when no favicon exists.
 */
package com.dornelin.appsmob.public_.boost.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.common.LetterIconUtils;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.io.File;

public class HistoryItem {
    public long recordId;
    public String title;
    public String url;
    public Bitmap favicon;


    /**
     * Uses short type names, unlike the MIME types in readCursor. "history" and "bookmark" write
     * the same url and current time. "item" writes url and title with no timestamp. Any other type
     * leaves values unchanged.
     */
    public void fillValues(ContentValues values, String dataType) {
        if ("history".equals(dataType)) {
            values.put("url", this.url);
            values.put("created", System.currentTimeMillis());
        } else if ("bookmark".equals(dataType)) {
            values.put("url", this.url);
            values.put("created", System.currentTimeMillis());
        } else if ("item".equals(dataType)) {
            values.put("url", this.url);
            values.put("title", this.title);
        }
    }

    /**
     * Only the two MIME item types are read, and any other type leaves every field as it was. A
     * missing column makes getColumnIndex return -1, and the following read throws. That exception
     * is caught, so fields set before the failure keep their new values.
     */
    public void readCursor(Cursor cursor, String dataType) {
        try {
            if (dataType.equals("vnd.android.cursor.item/browser-history")) {
                recordId = cursor.getLong(cursor.getColumnIndex("_id"));
                title = cursor.getString(cursor.getColumnIndex("title"));
                url = cursor.getString(cursor.getColumnIndex("url"));
                favicon = readFavicon(cursor, "favicon");
            } else if (dataType.equals("vnd.android.cursor.item/bookmark")) {
                recordId = cursor.getLong(cursor.getColumnIndex("_id"));
                title = cursor.getString(cursor.getColumnIndex("title"));
                url = cursor.getString(cursor.getColumnIndex("url"));
                favicon = readFavicon(cursor, "favicon");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
    * 加载favicon
    * */
    private Bitmap readFavicon(Cursor cursor, String dataType) {
        try {
            int index = cursor.getColumnIndex(dataType);
            byte[] byteFavicon = cursor.getBlob(index);
            if (byteFavicon != null && byteFavicon.length > 0) {
                return BitmapFactory.decodeByteArray(byteFavicon, 0, byteFavicon.length);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public void loadIcon(ImageView ivWebsiteIcon) {
        if (favicon != null) {
            ivWebsiteIcon.setImageBitmap(favicon);
        } else {
            try {
                // On the first call without a favicon, a 16dp square letter icon is built and
                // cached in favicon so later calls reuse it. For example, the title "News" gives
                // "n". An empty or null title throws in substring, and the fixed website drawable
                // is used instead.
                int size = ScreenUtils.dpToPx(16.0f);
                favicon = LetterIconUtils.createLetterIcon(size, size, title.substring(0,1).toLowerCase(),
                        ScreenUtils.dpToPx(14.0f));
                ivWebsiteIcon.setImageBitmap(favicon);
            } catch (Exception ex) {
                ivWebsiteIcon.setImageResource(R.drawable.icon_browser_website);
                ex.printStackTrace();
            }
        }
    }

    public String getDisplayName() {
        return TextUtils.isEmpty(title) ? new File(url).getName() : (title);
    }
}
