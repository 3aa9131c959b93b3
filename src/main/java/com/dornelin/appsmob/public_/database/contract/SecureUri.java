/*
 * Holds the content URI for the secure path of the locker content provider.
 */
package com.dornelin.appsmob.public_.database.contract;

import android.net.Uri;

public interface SecureUri {
	Uri SECURE_URI = Uri
			.parse("content://com.dornelin.appsmob.public.database.LockerContentProvider/secure");
}
