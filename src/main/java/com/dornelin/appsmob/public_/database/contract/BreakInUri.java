/*
 * Holds the content URI for the break_in path of the locker content provider.
 */
package com.dornelin.appsmob.public_.database.contract;

import android.net.Uri;

public interface BreakInUri {
	Uri BREAK_IN_URI = Uri
			.parse("content://com.dornelin.appsmob.public.database.LockerContentProvider/break_in");
}
