/*
 * A site shortcut stored in the shortcut table with its title, url and creation time. loadIconInto
 * shares HistoryItem's icon cache: it tries the in-memory bitmap, then the cached file. When
 * neither exists, it picks an icon resource from the title and draws built-in site icons over a
 * coloured background.
 */
package com.dornelin.appsmob.public_.browser.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.chrome.util.BrowserUrlUtils;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

public class Shortcut {

    public String url;
    public String title;
    public boolean builtin;
    public long created;
    /**
     * The colour is chosen by index, so reordering or adding entries changes which colour each
     * built-in site gets.
     */
    public static final String[] colors = new String[]{"#3879FF", "#18B6FF", "#FF8417", "#FFC617"};

    public Shortcut(boolean builtin) {
        this.builtin = builtin;
        this.created = System.currentTimeMillis();
    }

    public void writeToValues(ContentValues values, String theTable) {
        if ("shortcut".equals(theTable)) {
            values.put("title", title);
            values.put("url", url);
            values.put("created", created);
        }
    }

    public void readFromCursor(Cursor cursor, String theTable) {
        if ("shortcut".equals(theTable)) {
            this.title = cursor.getString(cursor.getColumnIndex("title"));
            this.url = cursor.getString(cursor.getColumnIndex("url"));
            this.created = cursor.getLong(cursor.getColumnIndex("created"));
        }
    }

    public void loadIconInto(ImageView theImageView) {
        Bitmap bitmap = ImageLoader.getInstance().getBitmap(url);
        if (bitmap == null) {
            // Falls back to the icon file that IconSaveTask wrote under HistoryItem.buildCacheKey
            // for this url.
            bitmap = ImageLoader.getInstance().decodeFile(url, HistoryItem.buildCacheKey(url), true);
        }

        if (bitmap != null) {
            theImageView.setImageBitmap(bitmap);
        } else {
            // getIconRes maps the title to a drawable id. The background colour index is that id
            // modulo 4; for example, an id leaving remainder 2 takes the third colour.
            int iconRes = BrowserUrlUtils.getIconRes(title);
            // The generic user-site icon is shown as it is, with no coloured layer.
            if (iconRes == R.drawable.icon_browser_usersite_default) {
                theImageView.setImageResource(iconRes);
            } else {
                // Built-in site icon drawn over a background colour picked from its resource id
                ColorDrawable colorLayer = new ColorDrawable(Color.parseColor(colors[iconRes % colors.length]));
                // The colour layer comes first, so the site icon is painted on top of it.
                Drawable[] layers = new Drawable[]{colorLayer, AppRuntime.getContext().getResources().getDrawable(iconRes)};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                theImageView.setImageDrawable(layerDrawable);
            }
        }
    }
}
