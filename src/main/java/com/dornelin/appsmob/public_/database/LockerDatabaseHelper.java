/*
 * Opens the "locker" database at schema version 3. For a new database, onCreate builds all six
 * tables in one transaction, including hide_message and protect_item, which older databases only
 * get through DatabaseUpgrader. For existing databases, onUpgrade passes the old and new version
 * numbers to DatabaseUpgrader.
 */
package com.dornelin.appsmob.public_.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LockerDatabaseHelper extends SQLiteOpenHelper {


    public LockerDatabaseHelper(Context context) {
        // This version number drives DatabaseUpgrader's loop, so it must go up together with each
        // new upgrade step.
        super(context, "locker", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The transaction makes the tables appear together or not at all. If a statement
            // throws, setTransactionSuccessful is skipped and endTransaction rolls back. The error
            // is printed, not rethrown, so opening continues with none of these tables.
            db.beginTransaction();
            String sql = "create table scene (id numeric, titleSpanned text, action text, is_inner numeric," +
                    " current numeric, position numeric)";
            db.execSQL(sql);

            sql = "create table scene_item (scene_id numeric,package text)";
            db.execSQL(sql);

            sql = "create table secure (key text, token text, value text)";
            db.execSQL(sql);
            
            sql = "create table break_in (is_show numeric,path text,time_stamp text,encode text,package text)";
            db.execSQL(sql);

            sql = "create table protect_item (count integer,package text)";
            db.execSQL(sql);
            
            sql = "create table hide_message (package text)";
            db.execSQL(sql);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new DatabaseUpgrader().upgrade(db, oldVersion, newVersion);
    }
}
