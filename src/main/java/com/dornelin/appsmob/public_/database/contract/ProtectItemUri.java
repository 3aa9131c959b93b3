/*
 * Holds the content URI that addresses the locker content provider's protect_item path.
 */
package com.dornelin.appsmob.public_.database.contract;

import android.net.Uri;

public interface ProtectItemUri {

	Uri PROTECT_ITEM_URI = Uri
			.parse("content://com.dornelin.appsmob.public.database.LockerContentProvider/protect_item");
}
