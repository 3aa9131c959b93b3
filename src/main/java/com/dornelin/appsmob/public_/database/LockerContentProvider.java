/*
 * Content provider for the locker database. It gives BaseContentProvider its authority, its base
 * URI, a resolver from its context and a LockerDatabaseHelper, and it maps each contract URI to a
 * table. LockerDao writes through this authority with applyBatch and reads through defaultUri with
 * raw SQL.
 */
package com.dornelin.appsmob.public_.database;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dornelin.appsmob.public_.database.contract.BreakInUri;
import com.dornelin.appsmob.public_.database.contract.HideMessageUri;
import com.dornelin.appsmob.public_.database.contract.ProtectItemUri;
import com.dornelin.appsmob.public_.database.contract.SceneItemUri;
import com.dornelin.appsmob.public_.database.contract.SceneUri;
import com.dornelin.appsmob.public_.database.contract.SecureUri;
import com.dornelin.appsmob.public_.utils.database.BaseContentProvider;

public class LockerContentProvider extends BaseContentProvider {
    /**
     * This URI matches none of the table URIs, so getTableName returns null for it; LockerDao uses it
     * for raw select statements.
     */
    public static final Uri defaultUri = Uri.parse("content://com.dornelin.appsmob.public.database.LockerContentProvider/default.sql");

    @Override
    public String createAuthority() {
        // This string must match the authority LockerDao passes to applyBatch and the host of
        // defaultUri; otherwise batches and raw queries would not reach this provider.
        return "com.dornelin.appsmob.public.database.LockerContentProvider";
    }

    @Override
    public Uri createBaseUri() {
        return defaultUri;
    }

    @Override
    public String getTableName(Uri uri) {
        // The match uses URI equality on the whole URI. Any URI that is not exactly one of the six
        // contract URIs, including defaultUri, yields null.
        String tableName = null;
        if (SceneUri.SCENE_URI.equals(uri)) {
            tableName = "scene";
        } else if (SecureUri.SECURE_URI.equals(uri)) {
            tableName = "secure";
        } else if (SceneItemUri.SCENE_ITEM_URI.equals(uri)) {
            tableName = "scene_item";
        } else  if (BreakInUri.BREAK_IN_URI.equals(uri)) {
        	tableName = "break_in";
        } else  if (HideMessageUri.HIDE_MESSAGE_URI.equals(uri)) {
            tableName = "hide_message";
        } else if (ProtectItemUri.PROTECT_ITEM_URI.equals(uri)) {
            tableName = "protect_item";
        }
        return tableName;
    }

    @Override
    public ContentResolver createResolver() {
        return getContext().getContentResolver();
    }

    @Override
    public SQLiteOpenHelper createDbHelper() {
        // Each call builds a new helper for the "locker" database, which creates or upgrades the
        // schema when it is opened.
        return new LockerDatabaseHelper(getContext());
    }
}
