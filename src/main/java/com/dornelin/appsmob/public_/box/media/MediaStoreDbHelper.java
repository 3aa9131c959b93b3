/*
 * Opens the media database, version 2, at a hashed name under the secure directory and defines its
 * three tables: image and video hold one row per hidden item with album, original and stored
 * paths, saved header and rotation, and file holds timed entries with a source and stored path.
 * Building the path also creates the gallery directory and two empty marker files named by string
 * resources, so constructing the helper needs AppRuntime's context to be ready.
 */
package com.dornelin.appsmob.public_.box.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.crypto.HashUtils;
import com.dornelin.appsmob.public_.utils.database.DatabaseHelper;

import java.io.File;
import java.io.IOException;

public class MediaStoreDbHelper extends DatabaseHelper {

    public MediaStoreDbHelper(Context context) {
        super(context, buildCachePath("media_store"), 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // All three tables are created in one transaction; if any statement fails, the
            // exception is printed and nothing is committed.
            db.beginTransaction();

            db.execSQL("create table image (album text, album_id LONG, from_path text, dest_path text, file_name text," +
                    " file_type text, file_encode text, timestamp LONG, rotation numeric DEFAULT 0 )");
            db.execSQL("create table video (album text, album_id LONG, from_path text, dest_path text, file_name text," +
                    " file_type text, file_encode text, timestamp LONG, rotation numeric DEFAULT 0 )");
            db.execSQL("create table file (timer LONG, path text, dest_path text)");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version 1 database lacks only the file table, so upgrading from it adds that table;
        // other old versions are left as they are.
        if (oldVersion == 1) {
            db.execSQL("create table file (timer LONG, path text, dest_path text)");
        }
    }

    // Makes sure the gallery directory and its marker files exist, then returns the database path
    static String buildCachePath(String dbname) {
        try {
            File dir = new File(AppConstants.DirPaths.galleryDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir.getPath(), AppRuntime.getContext().getResources().getString(R.string.media_store_import_file));
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            file = new File(dir.getPath(), AppRuntime.getContext().getResources().getString(R.string.media_store_import_file1));
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The database name is the hash of dbname appended directly to secureDir with no separator
        // added here, and it is returned even if the directory or marker steps failed.
        return AppConstants.DirPaths.secureDir + HashUtils.hash(dbname);
    }
}
