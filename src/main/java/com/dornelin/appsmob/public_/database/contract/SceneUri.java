/*
 * Holds the content URI that addresses the locker content provider's scene path.
 */
package com.dornelin.appsmob.public_.database.contract;

import android.net.Uri;

public interface SceneUri {
    Uri SCENE_URI = Uri
            .parse("content://com.dornelin.appsmob.public.database.LockerContentProvider/scene");
}
