/*
 * Serves key/value rows kept by SpDbHelper to other processes through a ContentProvider. It takes
 * the table name from the first path segment of each URI. Every database call runs inside a lock
 * on the shared helper, so calls through one provider instance run one at a time. Writes notify
 * observers after the change. Insert and update notify the given URI, while delete first gathers
 * the per-key URIs it will affect, so observers of single keys hear about a whole-sp clear.
 */
package com.dornelin.appsmob.public_.utils.sp.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.utils.sp.db.SpDbHelper;
import com.dornelin.appsmob.public_.utils.sp.db.query.SpUriHelper;

import java.util.ArrayList;
import java.util.List;

public class MultipleSpDbContentProvider extends ContentProvider {
    /**
     * Null until onCreate runs; after that it serves both as the database source and as the lock
     * object for every query and write.
     */
    private SpDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new SpDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String table = SpUriHelper.getFirstSegment(uri);
        if (TextUtils.isEmpty(table)) {
            throw new RuntimeException("query url is error " + uri);
        }
        synchronized (dbHelper) {
            return dbHelper.getReadableDatabase().query(table, projection, selection, selectionArgs,
                    null, null, sortOrder);
        }
    }

    @Override
    public String getType(Uri uri) {
        String matchSegment = SpUriHelper.getFirstSegment(uri);
        if ("sp".equals(matchSegment)) { //代表是操作sp的uri
            String spName = SpUriHelper.getSpName(uri);
            if (!TextUtils.isEmpty(spName)) {
                String key = SpUriHelper.getKey(uri);
                // A URI with an sp name but no key, such as .../sp/settings, is a directory type,
                // and one with a key segment is an item; any other URI gives null.
                if (TextUtils.isEmpty(key)) {
                    return "vnd.android.cursor.dir/vnd.multi.process";
                }
                return "vnd.android.cursor.item/vnd.multi.process";
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = SpUriHelper.getFirstSegment(uri);
        if (TextUtils.isEmpty(table)) {
            throw new RuntimeException("insert url is error " + uri);
        }
        synchronized (dbHelper) {
            // The row id from insert is dropped and the request URI is returned unchanged, so
            // callers get no row-specific URI back.
            dbHelper.getWritableDatabase().insert(table, null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = SpUriHelper.getFirstSegment(uri);
        if (TextUtils.isEmpty(table)) {
            throw new RuntimeException("delete url is error " + uri);
        }
        synchronized (dbHelper) {
            //删除前先收集需要通知的uri
            List<Uri> notifyUris = collectNotifyUris(uri, selection, selectionArgs, table, dbHelper
                    .getWritableDatabase());
            // Keys are read before this delete because afterwards the rows are gone, and both
            // steps use the same selection so the notified set matches the removed rows.
            int effectRow = dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
            for (Uri notifyUri : notifyUris) {
                getContext().getContentResolver().notifyChange(notifyUri, null);
            }
            return effectRow;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        String table = SpUriHelper.getFirstSegment(uri);
        if (TextUtils.isEmpty(table)) {
            throw new RuntimeException("update url is error " + uri);
        }
        synchronized (dbHelper) {
            int effectRow = dbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
            // The notification goes out even when no row changed.
            getContext().getContentResolver().notifyChange(uri, null);
            return effectRow;
        }
    }


    /**
     * For a whole-sp URI, reads the key column of rows matching the selection and returns one
     * per-key URI for each; rows a and b under sp settings give .../sp/settings/a and
     * .../sp/settings/b, and the whole-sp URI itself is not included. Any other URI is returned
     * alone. A failed query is printed, whatever was gathered is returned, and delete still goes
     * ahead.
     */
    private List<Uri> collectNotifyUris(Uri uri, String selection, String[] selectionArgs, String table, SQLiteDatabase db) {
        List<Uri> uriList = new ArrayList<>();
        //如果要删除的spName下的所有key和value,那么通知所有的uri
        if (SpUriHelper.isSpOnly(uri)) {
            Cursor cursor = null;
            try {
                cursor = db.query(table, new String[]{"key"}, selection, selectionArgs, null, null, null);
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex("key"));
                    uriList.add(SpUriHelper.buildUri(SpUriHelper.getSpName(uri), key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            uriList.add(uri);
        }
        return uriList;
    }
}
