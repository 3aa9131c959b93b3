/*
 * Extends SQLiteOpenHelper with the default cursor factory and hands querying and SQL execution to
 * DbAction, passing itself as the helper. The nested SqlRunner gives subclasses two helpers: one
 * that runs a single statement on a given database, and one that checks whether a table exists.
 */
package com.dornelin.appsmob.public_.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库辅助
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {


    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    protected boolean logEnabled = true;
    protected boolean strict = false;

    /**
     * 执行查询
     */
    public Cursor query(String sql, String[] arr) {
        return DbAction.rawQuery(this, sql, arr);
    }


    /**
     * 执行sql
     */
    public boolean executeSql(String... args) {
        return DbAction.execSql(this, args);
    }


    public boolean executeWithArgs(Object... params) {
        return DbAction.execWithArgs(this, params);
    }


    public abstract static class SqlRunner {

        public boolean runSql(SQLiteDatabase database, String sql) {
            return DbAction.runSql(database, sql);
        }

        public boolean tableExists(SQLiteDatabase database, String table) {
            // Counts entries in sqlite_master of type table with the given name. The name is bound
            // as an argument instead of being concatenated into the SQL.
            Cursor cursor = database.rawQuery("select count(*) from sqlite_master where type='table' and name=?",
                    new String[]{table});
            // The cursor is closed in finally, so it is released even if reading it throws. An
            // empty result gives false.
            try {
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            } finally {
                cursor.close();
            }
        }
    }
}
