/*
 * Implements a ContentProvider on top of a SQLite helper. Subclasses supply the helper, resolver,
 * authority, base URI and the mapping from a URI to a table name. A URI equal to the base URI is
 * treated as a raw-SQL channel: query runs selection as SQL, and update and delete run each
 * selectionArgs entry as a statement inside one transaction. Any other URI becomes a normal table
 * operation on the name that getTableName returns. Successful writes call notifyChange on the URI.
 * The static helpers send queries and updates through the app's ContentResolver, so they pass
 * through the overrides here.
 */
package com.dornelin.appsmob.public_.utils.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

public abstract class BaseContentProvider extends ContentProvider {

    private SQLiteOpenHelper dbHelper;
    private ContentResolver resolver;
    private String authority;
    private Uri baseUri;


    public abstract SQLiteOpenHelper createDbHelper();

    public abstract ContentResolver createResolver();

    public abstract String createAuthority();

    public abstract Uri createBaseUri();


    /* 返回uri对应的表名 */
    public abstract String getTableName(Uri uri);

    @Override
    public final boolean onCreate() {
        try {

            // The helper, resolver and authority must be non-null or creation returns false. The
            // base URI is fetched afterwards and is not null-checked here.
            this.dbHelper = createDbHelper();
            this.resolver = createResolver();
            this.authority = createAuthority();

            if (dbHelper == null || resolver == null || authority == null) {
                throw new RuntimeException("初始化失败");
            }

            this.baseUri = createBaseUri();

            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }


    /**
     * uri与baseUri相同时返回其字符串（按sql执行），否则返回表名
     */
    @Override
    public final String getType(Uri uri) {
        // The returned string decides the routing in every override. If it equals the base URI
        // string, the call takes the SQL path; a null or empty table name makes the operation do
        // nothing.
        return baseUri.equals(uri) ? baseUri.toString() : getTableName(uri);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        String name = getType(uri);


        if (!TextUtils.isEmpty(name)) {
            if (name.equals(baseUri.toString())) {
                // 走sql
                return dbHelper.getReadableDatabase().rawQuery(selection, selectionArgs);
            } else {
                // 走query
                return dbHelper.getReadableDatabase().query(name, projection, selection, selectionArgs, null, null, sortOrder);
            }
        }

        // Reached when the URI maps to no table name.
        return null;
    }


    /**
     * 插入
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {

        Logger.log("insert : " + uri + ", " + values);

        String name = getType(uri);
        if (!TextUtils.isEmpty(name)) {
            if (name.equals(baseUri.toString())) {
                throw new RuntimeException("no support insert by sql");
            } else {
                try {
                    // A -1 row id from SQLiteDatabase.insert means the insert failed, so null is
                    // returned and no change notification is sent.
                    if (dbHelper.getWritableDatabase().insert(name, null, values) == -1) {
                        return null;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return null;
                }

                resolver.notifyChange(uri, null);
                return uri;
            }
        }

        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {

        Logger.log("delete : " + uri + ", + " + selection + ", " + selectionArgs);
        boolean isSuccess = false;

        String name = getType(uri);

        if (!TextUtils.isEmpty(name)) {
            try {
                if (name.equals(baseUri.toString())) {
                    isSuccess = executeSql(dbHelper.getWritableDatabase(), selectionArgs);
                } else {
                    dbHelper.getWritableDatabase().delete(name, selection, selectionArgs);
                    isSuccess = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (isSuccess) {
                resolver.notifyChange(uri, null);
            }
        }

        // The result is a success flag, not a row count: 1 on success and -1 on failure or an
        // unmapped URI. The table path reports success whatever number of rows it actually
        // deleted.
        return isSuccess ? 1 : -1;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger.log("update : " + uri + ", + " + values + "," + selection + ", " + selectionArgs);
        boolean isSuccess = false;

        String name = getType(uri);

        if (!TextUtils.isEmpty(name)) {
            try {
                if (name.equals(baseUri.toString())) {
                    isSuccess = executeSql(dbHelper.getWritableDatabase(), selectionArgs);
                } else {
                    dbHelper.getWritableDatabase().update(name, values, selection, selectionArgs);
                    isSuccess = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (isSuccess) {
                resolver.notifyChange(uri, null);
            }
        }

        return isSuccess ? 1 : -1;
    }

    /**
     * All statements run in one transaction. If any statement throws, setTransactionSuccessful is
     * skipped, endTransaction rolls everything back, and the method returns false. A null or empty
     * array runs nothing and returns false.
     */
    private boolean executeSql(SQLiteDatabase database, String... sql) {
        boolean isSuccess = false;

        if (sql != null && sql.length != 0) {
            try {

                database.beginTransaction();

                for (String s : sql) {
                    database.execSQL(s);
                }

                database.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }

        return isSuccess;
    }


    /**
     * 查询
     */
    public static Cursor query(Uri uri, String sql, String[] selectionArgs) {
        return AppRuntime.getContext().getContentResolver().query(uri, null, sql, selectionArgs, null);
    }


    /**
     * 通过ContentResolver更新，参数作为update的selectionArgs传入
     */
    public static void notifyUpdate(Uri uri, String... selectionArgs) {
        // With the base URI, each selectionArgs entry goes through update and is executed as an
        // SQL statement. With any other URI, the empty ContentValues go to the mapped table's
        // update.
        AppRuntime.getContext().getContentResolver().update(uri, new ContentValues(), null, selectionArgs);
    }






}
