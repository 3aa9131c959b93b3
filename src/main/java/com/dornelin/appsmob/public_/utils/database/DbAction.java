package com.dornelin.appsmob.public_.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A write on one table, and the static SQL runners behind DatabaseHelper.
 */
public abstract class DbAction {

    protected final ContentValues values;
    protected final String table;

    protected DbAction(ContentValues values, String table) {
        this.values = values;
        this.table = table;
    }

    /** Runs the write; false when it changed nothing. */
    public abstract boolean run(SQLiteDatabase db);

    public static class InsertAction extends DbAction {
        public InsertAction(ContentValues values, String table) {
            super(values, table);
        }

        @Override
        public boolean run(SQLiteDatabase db) {
            return db.insert(table, null, values) != -1;
        }
    }

    public static class UpdateAction extends DbAction {
        private final String where;

        public UpdateAction(ContentValues values, String where, String table) {
            super(values, table);
            this.where = where;
        }

        @Override
        public boolean run(SQLiteDatabase db) {
            return db.update(table, values, where, null) > 0;
        }
    }

    public static Cursor rawQuery(SQLiteOpenHelper helper, String sql, String[] args) {
        return helper.getReadableDatabase().rawQuery(sql, args);
    }

    /** Runs the statements in one transaction; false (and nothing kept) if one fails. */
    public static boolean execSql(SQLiteOpenHelper helper, String[] sqls) {
        return execWithArgs(helper, (Object[]) sqls);
    }

    /**
     * Runs each item (a DbAction, or an SQL statement as a String) in one transaction; false (and
     * nothing kept) if one fails.
     */
    public static boolean execWithArgs(SQLiteOpenHelper helper, Object[] items) {
        if (items == null || items.length == 0) {
            return false;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object item : items) {
                if (item instanceof DbAction) {
                    if (!((DbAction) item).run(db)) {
                        return false;
                    }
                } else {
                    db.execSQL(String.valueOf(item));
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static boolean runSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
