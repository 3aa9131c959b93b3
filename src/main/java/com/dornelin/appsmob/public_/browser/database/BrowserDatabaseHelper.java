/*
 * Creates the "browser" database at version 1 through the DatabaseHelper base class. onCreate
 * builds the history, bookmark, item, shortcut and download tables in a single transaction.
 * onUpgrade does nothing, so raising the version passed to super would leave existing tables
 * unchanged.
 */
package com.dornelin.appsmob.public_.browser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dornelin.appsmob.public_.utils.database.DatabaseHelper;

/**
 * Database helper
 */
public class BrowserDatabaseHelper extends DatabaseHelper {

    public BrowserDatabaseHelper(Context context) {
        super(context, "browser", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            // Column fragments reused across the create statements. In SQLite a declared type of
            // LONG gets NUMERIC affinity, and text gets TEXT affinity.
            String CREATED = "created LONG";
            String TITLE = "title text";
            String DATE = "date LONG";
            String URL = "url text";
            String NAME = "name text";
            String PATH = "path text";
            String TYPE = "type text";
            String CREATE_HISTORY = "create table history (" + CREATED + ", " + URL + " )";
            String CREATE_BOOKMARK = "create table bookmark (" + CREATED + ", " + URL + " )";
            // Holds titles keyed by url for the history and bookmark tables. No table declares a
            // key or unique constraint, so one row per url relies on the hasRecord checks in
            // BrowserDatabase.
            String CREATE_ITEM = "create table item (" + URL + ", " + TITLE + ")";
            String CREATE_SHORTCUT = "create table shortcut (" + CREATED + ", " + TITLE + ", " +
                    URL + " )";
            String CREATE_DOWNLOAD = "create table download (" + NAME + ", " + PATH + ", " + URL
                    + ", " + TYPE + ", " + DATE + ")";
            db.execSQL(CREATE_HISTORY);
            db.execSQL(CREATE_BOOKMARK);
            db.execSQL(CREATE_ITEM);
            db.execSQL(CREATE_SHORTCUT);
            db.execSQL(CREATE_DOWNLOAD);
            // The transaction is marked successful only if all five creates ran. If any create
            // throws, the exception is printed and endTransaction rolls back, leaving no tables.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
