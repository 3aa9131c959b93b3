package com.dornelin.appsmob.public_.utils.sp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database behind MultipleSpDbContentProvider: table "sp" (sp_name, key, type, value).
 */
public class SpDbHelper extends SQLiteOpenHelper {

    public SpDbHelper(Context context) {
        super(context, "multiple_sp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sp (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "sp_name TEXT NOT NULL, key TEXT NOT NULL, type INTEGER, value TEXT, "
                + "UNIQUE (sp_name, key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
