/*
 * Brings an existing locker database up to the current schema and is called from
 * LockerDatabaseHelper.onUpgrade. It runs the steps one after another, one step per version gap.
 */
package com.dornelin.appsmob.public_.database;

import android.database.sqlite.SQLiteDatabase;

import com.dornelin.appsmob.public_.utils.database.DatabaseHelper;

public class DatabaseUpgrader extends DatabaseHelper.SqlRunner {
    public boolean upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step moves the schema from version i to i + 1
        for (int i = oldVersion;i < newVersion;i++ ) {
            // Example: upgrading from 1 to 3 runs case 1 (hide_message) and then case 2
            // (protect_item). Upgrading from 2 to 3 runs only case 2. A new schema version needs a
            // new case here plus a raised version number in LockerDatabaseHelper.
            switch (i) {
                case 1:
                    createHideMessageTable(db);
                    break;
                case 2:
                    createProtectItemTable(db);
                    break;
                default:
                    break;
            }
        }
        return  true;
    }

    private void createHideMessageTable(SQLiteDatabase db) {
        // The existence check makes the step harmless on a database that already has the table,
        // such as one created fresh by onCreate.
        if (!tableExists(db,"hide_message")) {
            String sql = "create table hide_message (package text)";
            db.execSQL(sql);
        }
    }

    private void createProtectItemTable(SQLiteDatabase db) {
        if (!tableExists(db,"protect_item")) {
            String sql = "create table protect_item (count integer,package text)";
            db.execSQL(sql);
        }
    }
}
