/*
 * Keeps the rows of the media database in step with the files on disk. A lazily created single
 * instance wraps MediaStoreDbHelper; image and video items go into tables of the same name, and
 * albums are built by grouping rows by album_id, then loading each album's items newest first.
 * Reads drop entries whose stored file is missing: album and item queries skip them, and getFiles
 * also deletes their rows. Deletes build SQL text with quote, while hasFile binds its values as
 * arguments.
 */
package com.dornelin.appsmob.public_.box.media;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.database.DbAction;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreManager {

    private static MediaStoreManager instance;

    /**
     * The instance, and with it the database helper, is created on the first call, so AppRuntime's
     * context must be available by then.
     */
    public static MediaStoreManager getInstance() {
        if (instance == null) {
            instance = new MediaStoreManager();
        }
        return instance;
    }

    private MediaStoreDbHelper helper;

    private MediaStoreManager() {
        helper = new MediaStoreDbHelper(AppRuntime.getContext());
    }


    public Cursor query(String sql, String[] arg) {
        return helper.query(sql, arg);
    }

    public List<MediaBucket> getImages() {
        return queryAlbums("image");
    }

    public List<MediaBucket> getVideos() {
        return queryAlbums("video");
    }

    public boolean insertVideo(MediaItem mediaItem) {
        ContentValues values = new ContentValues();
        // writeValues fills the columns for the named table; these rows are later found and
        // deleted only by dest_path.
        mediaItem.writeValues(values, "video");
        DbAction.InsertAction insertAction = new DbAction.InsertAction(values, "video");
        return helper.executeWithArgs(insertAction);
    }

    public boolean insertImage(MediaItem mediaItem) {
        ContentValues values = new ContentValues();
        mediaItem.writeValues(values, "image");
        DbAction.InsertAction insertAction = new DbAction.InsertAction(values, "image");

        return helper.executeWithArgs(insertAction);
    }

    public boolean deleteVideo(MediaItem mediaItem) {
        // Rows are keyed by the stored path, so the item must carry the destPath set when it was
        // hidden.
        return deleteVideoByPath(mediaItem.destPath);
    }

    public boolean deleteImage(MediaItem mediaItem) {
        return deleteImageByPath(mediaItem.destPath);
    }

    public boolean deleteVideoByPath(String destPath) {
        String sql = String.format("delete from %s where %s = %s", "video", "dest_path", quote(destPath));
        return helper.executeSql(new String[]{sql});
    }

    public boolean deleteImageByPath(String destPath) {
        String sql = String.format("delete from %s where %s = %s", "image", "dest_path", quote(destPath));
        return helper.executeSql(new String[]{sql});
    }

    public List<MediaBucket> queryAlbums(String mediaType) {
        List<MediaBucket> buckets = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Grouping by album_id yields one row per album, read into the bucket's fields; the
            // list follows timestamp descending, and buckets whose albums have no existing files
            // are left out.
            String sql = String.format("select * from %s group by %s order by %s DESC",
                    mediaType, "album_id", "timestamp");
            cursor = helper.query(sql, null);
            MediaBucket bucket;
            while (cursor.moveToNext()) {
                bucket = new MediaBucket();
                bucket.readFromCursor(cursor, mediaType);
                // Runs one further query per album, so n albums cost n + 1 queries.
                List<MediaItem> items = queryMediaByAlbum(mediaType, bucket.bucketId);
                if (items != null && !items.isEmpty()) {
                    bucket.addItems(items);
                    buckets.add(bucket);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return buckets;
    }

    public List<MediaItem> queryMediaByAlbum(String mediaType, long album) {
        List<MediaItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // album is a long, so it goes into the SQL text directly without quoting.
            String sql = String.format("select * from %s where %s = %s order by %s DESC",
                    mediaType, "album_id", album, "timestamp");
            cursor = helper.query(sql, null);
            while (cursor.moveToNext()) {
                MediaItem item = new MediaItem();
                item.readCursor(cursor, mediaType);
                // Only entries whose stored file still exists are returned
                if (FileUtils.exists(item.destPath)) items.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return items;
    }

    public boolean insertFile(FileEntry entry) {
        ContentValues values = new ContentValues();
        entry.toContentValues(values, null);
        DbAction.InsertAction insertAction = new DbAction.InsertAction(values, "file");

        return helper.executeWithArgs(insertAction);
    }

    public boolean hasFile(FileEntry entry) {
        Cursor cursor = null;
        try {
            // Both paths must match, and they are bound as arguments rather than quoted.
            String sql = String.format("select * from file where path=? and dest_path=?");
            cursor = helper.query(sql, new String[]{entry.path, entry.destPath});
            // True when at least one matching row exists; a failed query returns false.
            return cursor.moveToNext();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    public boolean deleteFiles(List<FileEntry> deList) {
        // One delete statement per entry, run together by executeSql; an empty list passes an
        // empty array.
        String[] sqls = new String[deList.size()];

        for (int i = 0; i < deList.size(); i++) {
            sqls[i] = "delete from file where dest_path=" + quote(deList.get(i).destPath);
        }
        return helper.executeSql(sqls);
    }

    public boolean deleteFile(FileEntry entry) {
        return helper.executeSql(new String[]{"delete from file where dest_path=" + quote(entry.destPath)});
    }

    // Entries whose stored file is gone are removed from the table; returns null on failure
    public List<FileEntry> getFiles() {
        List<FileEntry> items = new ArrayList<>();
        List<FileEntry> deList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.query("select * from file order by timer desc", null);
            while (cursor.moveToNext()) {
                FileEntry it = new FileEntry();
                it.readFromCursor(cursor, null);
                if (FileUtils.exists(it.destPath)) items.add(it);
                else deList.add(it);
            }

            // Cleanup runs while the cursor is still open and its result is ignored, so rows that
            // fail to delete come back on the next call.
            if (!deList.isEmpty()) {
                deleteFiles(deList);
            }

        } catch (Exception e) {
            // null, not an empty list, tells the caller the read failed.
            items = null;
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return items;
    }

    // Escapes single quotes so the value can be embedded as a SQL string literal
    private static String quote(String value) {
        // e.g. it's.jpg becomes 'it''s.jpg'; a null value becomes the literal 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
