/*
 * Holds the content URI that addresses the locker content provider's scene_item path.
 */
package com.dornelin.appsmob.public_.database.contract;

import android.net.Uri;

public interface SceneItemUri {
    Uri SCENE_ITEM_URI = Uri.parse("content://com.dornelin.appsmob.public.database.LockerContentProvider/scene_item");
}
