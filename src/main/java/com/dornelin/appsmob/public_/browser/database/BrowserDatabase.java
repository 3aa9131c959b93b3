/*
 * Provides one shared access point to the SQLite "browser" database through BrowserDatabaseHelper.
 * History and bookmark rows keep only a url and a creation time, while titles live in a separate
 * item table keyed by url, which loadItem merges into each HistoryItem read. Reads run a query,
 * walk the cursor and close it in finally. Exceptions are printed and swallowed, so callers get
 * whatever was collected so far, or false. Writes go through helper.executeWithArgs with DbAction
 * insert or update actions inside synchronized(this). Most add methods first check hasRecord so a
 * url is stored only once.
 */
package com.dornelin.appsmob.public_.browser.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.database.DbAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Browser Database
 */
public class BrowserDatabase {

    /**
     * Created lazily by getInstance with the application context and kept in a static field.
     */
    private static BrowserDatabase instance;
    private BrowserDatabaseHelper helper;

    private BrowserDatabase() {
        helper = new BrowserDatabaseHelper(AppRuntime.getContext());
    }

    public static BrowserDatabase getInstance() {
        if (instance == null) {
            instance = new BrowserDatabase();
        }
        return instance;
    }

    /**
     * Rows are read newest first, and a separator HistoryItem carrying only a label is inserted
     * whenever a row's yyyy-MM-dd date differs from the previous row's. For example, two rows from
     * today and then one from an earlier day yield [today label, item, item, date label, item].
     * Only rows under the today separator get an HH:mm note. Dates use the default time zone, and
     * created is read as epoch milliseconds.
     */
    public List<HistoryItem> getHistory() {
        Cursor cursor = null;
        List<HistoryItem> list = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String today = dateFormat.format(new Date());
        try {
            cursor = helper.query("select * from history order by created desc", null);
            String saveDate = "";
            boolean isToday = false;
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.readFromCursor(cursor, "history");
                // Overlays the item table's row for the same url, such as its title, onto the
                // history row just read.
                loadItem(item);
                String itemDate = dateFormat.format(new Date(item.created));
                if (!itemDate.equals(saveDate)) {
                    HistoryItem separate = new HistoryItem();
                    if (today.equals(itemDate)) {
                        isToday = true;
                        separate.label = AppRuntime.getContext().getResources().getString(R.string
                                .today);
                    } else {
                        isToday = false;
                        separate.label = itemDate;
                    }
                    list.add(separate);
                    saveDate = itemDate;
                }
                if (isToday) {
                    item.note = timeFormat.format(new Date(item.created));
                }
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<HistoryItem> getBookmarks() {
        Cursor cursor = null;
        List<HistoryItem> list = new ArrayList<>();
        try {
            cursor = helper.query("select * from bookmark order by created desc", null);
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.readFromCursor(cursor, "history");
                loadItem(item);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<DownloadRecord> getDownloads() {
        Cursor cursor = null;
        List<DownloadRecord> list = new ArrayList<>();
        try {
            // Sorted by the download table's date column, newest first.
            cursor = helper.query("select * from download order by date desc", null);
            while (cursor.moveToNext()) {
                DownloadRecord item = new DownloadRecord();
                item.readFromCursor(cursor, "download");
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * The url is bookmarked.
     *
     * @param url
     * @return true if this url is bookmarked , else not.
     */
    public boolean isBookmarked(String url) {
        Cursor cursor = null;
        try {
            // Matches the url exactly. It returns false both when no row exists and when the query
            // fails.
            cursor = helper.query("select * from bookmark where url =?", new String[]{url});
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public List<HistoryItem> getTopSites() {
        Cursor cursor = null;
        List<HistoryItem> list = new ArrayList<>();
        try {
            // Groups history rows by url and orders them by visit count. The loop keeps at most 6
            // items, with the most visited first.
            cursor = helper.query("select * from history group by url order by count(url) desc", null);
            while (cursor.moveToNext() && list.size() < 6) {
                HistoryItem item = new HistoryItem();
                item.readFromCursor(cursor, "history");
                loadItem(item);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * No duplicate check here: each visit adds a row, and getTopSites counts those rows per url.
     */
    public boolean addHistory(String url) {
        HistoryItem item = new HistoryItem(url);
        ContentValues values = new ContentValues();
        item.writeToValues(values, "history");
        synchronized (this) {
            return helper.executeWithArgs(new DbAction.InsertAction(values, "history"));
        }
    }

    /**
     * Takes the boost model's HistoryItem. An already present url counts as success without
     * writing. Otherwise it writes a history row and a matching item row in one executeWithArgs
     * call.
     */
    public boolean addHistoryItem(com.dornelin.appsmob.public_.boost.model.HistoryItem item) {
        if (hasRecord("history", "url", item.url)) {
            return true;
        }
        ContentValues values = new ContentValues();
        item.fillValues(values, "history");
        ContentValues values2 = new ContentValues();
        item.fillValues(values2, "item");
        synchronized (this) {
            return helper.executeWithArgs(new DbAction.InsertAction(values, "history"),
                    new DbAction.InsertAction(values2, "item"));
        }
    }

    public boolean addBookmarkItem(com.dornelin.appsmob.public_.boost.model.HistoryItem historyItem) {
        // Same pattern as addHistoryItem, writing a bookmark row plus an item row for the title.
        if (hasRecord("bookmark", "url", historyItem.url)) {
            return true;
        }
        ContentValues values = new ContentValues();
        historyItem.fillValues(values, "bookmark");
        ContentValues values2 = new ContentValues();
        historyItem.fillValues(values2, "item");
        synchronized (this) {
            return helper.executeWithArgs(new DbAction.InsertAction(values, "bookmark"),
                    new DbAction.InsertAction(values2, "item"));
        }
    }

    /**
     * A duplicate url returns true. Only a bookmark row is written, with no item row.
     */
    public boolean addBookmark(String url) {
        if (hasRecord("bookmark", "url", url)) {
            return true;
        }
        HistoryItem item = new HistoryItem(url);
        ContentValues values = new ContentValues();
        item.writeToValues(values, "bookmark");
        synchronized (this) {
            return helper.executeWithArgs(new DbAction.InsertAction(values, "bookmark"));
        }
    }

    public boolean addShortcut(Shortcut sc) {
        // Uniqueness is by url alone, whereas removeShortcut matches both url and title.
        if (hasRecord("shortcut", "url", sc.url)) {
            return true;
        }
        ContentValues values = new ContentValues();
        sc.writeToValues(values, "shortcut");
        synchronized (this) {
            return helper.executeWithArgs(new DbAction.InsertAction(values, "shortcut"));
        }
    }

    public boolean addDownload(DownloadRecord downloadRecord) {
        // Unlike the other add methods, a duplicate url returns false. False therefore means
        // either already recorded or insert failed.
        if (hasRecord("download", "url", downloadRecord.url)) {
            return false;
        }
        ContentValues values = new ContentValues();
        downloadRecord.writeToValues(values, "download");
        synchronized (this) {
            return helper.executeWithArgs(new DbAction.InsertAction(values, "download"));
        }
    }

    public List<Shortcut> getShortcuts() {
        Cursor cursor = null;
        List<Shortcut> list = new ArrayList<>();
        try {
            // Ordered by creation time, oldest first.
            cursor = helper.query("select * from shortcut order by created", null);
            while (cursor.moveToNext()) {
                Shortcut shortcut = new Shortcut(false);
                shortcut.readFromCursor(cursor, "shortcut");
                list.add(shortcut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A trailing Shortcut(true) entry is appended even when the table is empty or the query
        // failed. The list therefore always has at least one element.
        list.add(new Shortcut(true));
        return list;
    }

    public boolean isShortcut(String url) {
        Cursor cursor = null;
        try {
            cursor = helper.query("select * from shortcut where url=?", new String[]{url});
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public boolean clearHistory() {
        synchronized (this) {
            try {
                // Deletes only history rows, so titles in the item table remain for later loadItem
                // calls.
                helper.executeSql(new String[]{"delete from history"});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public boolean clearDownloads() {
        synchronized (this) {
            try {
                helper.executeSql(new String[]{"delete from download"});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public boolean removeBookmark(String url) {
        synchronized (this) {
            try {
                // The count of deleted rows is ignored, so true is returned even when no bookmark
                // had this url.
                helper.getWritableDatabase().delete("bookmark", "url=?", new String[]{url});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public boolean removeShortcut(Shortcut shortcut) {
        synchronized (this) {
            try {
                // Both url and title must match for the row to be deleted.
                helper.getWritableDatabase().delete("shortcut", "url=? and title=?", new
                        String[]{shortcut.url, shortcut.title});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Inserts or updates the item row for a url. The existence check and the write both happen
     * inside the lock, so other synchronized writers cannot interleave between them.
     */
    public boolean saveItem(String url, String title) {
        HistoryItem historyItem = new HistoryItem(title, url);
        ContentValues values = new ContentValues();
        historyItem.writeToValues(values, "item");
        synchronized (this) {
            if (hasRecord("item", "url", url)) {
                // The url is quoted as a SQL literal by sqlEscapeString because this where clause
                // is built as text rather than bound.
                return helper.executeWithArgs(new DbAction.UpdateAction(values,
                        "url=" + DatabaseUtils.sqlEscapeString(url), "item"));
            }
            return helper.executeWithArgs(new DbAction.InsertAction(values, "item"));
        }
    }

    /**
     * Fills item from the first item row with the same url and leaves it unchanged when there is
     * none.
     */
    public void loadItem(HistoryItem item) {
        Cursor cursor = null;
        try {
            cursor = helper.query("select * from item where url=?", new String[]{item.url});
            if (cursor.moveToNext()) {
                item.readFromCursor(cursor, "item");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * category and key are concatenated into the SQL, so they must be table and column names from
     * code; only value is bound as an argument. A failed query returns false, so the add methods
     * then go on to insert.
     */
    public boolean hasRecord(String category, String key, String value) {
        Cursor cursor = null;
        try {
            cursor = helper.query("select * from " + category + " where " + key + "=?", new String[]
                    {value});
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
