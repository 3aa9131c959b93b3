/*
 * Holds the content URI that addresses the locker content provider's hide_message path.
 */
package com.dornelin.appsmob.public_.database.contract;

import android.net.Uri;

public interface HideMessageUri {
	Uri HIDE_MESSAGE_URI = Uri.parse("content://com.dornelin.appsmob.public.database.LockerContentProvider/hide_message");
}
