package com.dornelin.appsmob.public_.box;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Test stand-in for the device's media provider (authority "media"): one SQLite table of rows for
 * content://media/VOLUME/images/media, /video/media and /file (the file table lists all rows of the volume).
 */
public class MediaProviderFake extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table files (_id integer primary key autoincrement, volume text, media_type integer,"
                + " _data text, title text, mime_type text, date_added integer, date_modified integer,"
                + " width integer, height integer, orientation integer, bucket_id integer,"
                + " bucket_display_name text, duration integer)");
        return true;
    }

    /** Selection that limits a query to the rows the Uri stands for. */
    private static String scope(Uri uri, String selection) {
        List<String> seg = uri.getPathSegments();
        String where = "volume='" + seg.get(0) + "'";
        if ("images".equals(seg.get(1))) where += " and media_type=1";
        if ("video".equals(seg.get(1))) where += " and media_type=3";
        if (seg.size() > 3) where += " and _id=" + Long.parseLong(seg.get(3));
        return TextUtils.isEmpty(selection) ? where : where + " and (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("files", projection, scope(uri, selection), args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> seg = uri.getPathSegments();
        ContentValues row = new ContentValues(values);
        row.put("volume", seg.get(0));
        row.put("media_type", "images".equals(seg.get(1)) ? 1 : "video".equals(seg.get(1)) ? 3 : 0);
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", scope(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, scope(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
