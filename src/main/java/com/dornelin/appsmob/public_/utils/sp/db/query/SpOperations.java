/*
 * Reads and writes one named sp from the client side, sending each call through the
 * ContentResolver to the provider at SpContract's authority. Each call builds a URI with
 * SpUriHelper and also passes an explicit sp_name/key selection, because the provider filters only
 * by that selection. Exceptions are printed and turned into false or null results instead of being
 * thrown. applyBatch2 calls hasKey for each entry to choose update or insert, then sends all
 * operations in one applyBatch.
 */
package com.dornelin.appsmob.public_.utils.sp.db.query;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dornelin.appsmob.public_.utils.sp.db.model.SpEntry;

import java.util.ArrayList;
import java.util.List;

public class SpOperations {
    /**
     * 如果key存在则返回true, 否则返回false
     */
    public static boolean hasKey(Context context, String spName, String key) {
        Cursor cursor = null;
        try {
            // A null cursor makes moveToNext throw, which the catch turns into false, the same
            // result as a missing key.
            cursor = context.getContentResolver().query(SpUriHelper.buildUri(spName, key), null,
                    "key=? and sp_name=?", new String[]{key, spName}, null);
            return cursor.moveToNext();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 获取sp的所有数据, 出错时返回null
     */
    public static List<SpEntry> getAll(Context context, String spName) {
        Cursor cursor = null;
        try {
            // Returns an empty list when the sp has no rows and null only when the query or a
            // column read fails, so callers can tell the two apart.
            List<SpEntry> entries = new ArrayList<>();
            cursor = context.getContentResolver().query(SpUriHelper.buildUri(spName, null), null,
                    "sp_name=?", new String[]{spName}, null);
            while (cursor.moveToNext()) {
                SpEntry entry = new SpEntry(cursor.getString(cursor.getColumnIndex("key")));
                entry.setType(cursor.getInt(cursor.getColumnIndex("type")));
                entry.setValue(cursor.getString(cursor.getColumnIndex("value")));
                entries.add(entry);
            }
            return entries;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据key获取数据
     */
    public static SpEntry getItem(Context context, String spName, String key) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SpUriHelper.buildUri(spName, key), null,
                    "key=? and sp_name=?", new String[]{key, spName}, null);
            // Only the first matching row is read, and the key passed in is reused instead of
            // being read back from the row.
            if (cursor.moveToNext()) {
                SpEntry entry = new SpEntry(key);
                entry.setType(cursor.getInt(cursor.getColumnIndex("type")));
                entry.setValue(cursor.getString(cursor.getColumnIndex("value")));
                return entry;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 批量操作
     */
    public static boolean applyBatch2(Context context, String spName,
                                      List<SpEntry> needApplyEntries, List<String> removeKeys) {
        // When there is nothing to do, this returns success without contacting the provider; a
        // null list throws here, outside the try.
        if (needApplyEntries.isEmpty() && removeKeys.isEmpty()) {
            return true;
        }
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            if (!needApplyEntries.isEmpty()) {
                for (SpEntry entry : needApplyEntries) {
                    Uri uri = SpUriHelper.buildUri(spName, entry.getKey());
                    // Existence is checked by a separate query while the list is built, so the
                    // choice of update or insert reflects the table before the batch runs.
                    if (hasKey(context, spName, entry.getKey())) {
                        operations.add(ContentProviderOperation.newUpdate(uri)
                                .withValue("value", entry.getValue())
                                .withValue("type", entry.getType())
                                .withSelection("key=? and sp_name=?",
                                        new String[]{entry.getKey(), spName})
                                .build());
                    } else {
                        operations.add(ContentProviderOperation.newInsert(uri)
                                .withValue("sp_name", spName)
                                .withValue("key", entry.getKey())
                                .withValue("type", entry.getType())
                                .withValue("value", entry.getValue())
                                .build());
                    }
                }
            }
            // Removals are appended after all puts, so a key that is both put and removed in one
            // call ends up deleted.
            if (!removeKeys.isEmpty()) {
                for (String key : removeKeys) {
                    operations.add(ContentProviderOperation.newDelete(SpUriHelper.buildUri(spName, key))
                            .withSelection("key=? and sp_name=?",
                                    new String[]{key, spName})
                            .build());
                }
            }
            // This authority string must equal the one in SpContract.CONTENT_URI for the batch to
            // reach the provider; any failure, including a failed operation, returns false.
            context.getContentResolver().applyBatch("com.dornelin.appsmob.public.multiple.sp", operations);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清空sp
     */
    public static boolean deleteAll(Context context, String spName) {
        try {
            // The whole-sp URI makes the provider notify each deleted key's URI; the row count is
            // ignored, so clearing an empty sp still returns true.
            context.getContentResolver().delete(SpUriHelper.buildUri(spName, null),
                    "sp_name=?", new String[]{spName});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
