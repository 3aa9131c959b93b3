/*
 * Holds the one content URI whose path segments the sp provider and its helpers parse.
 */
package com.dornelin.appsmob.public_.utils.sp.db.contract;

import android.net.Uri;

/**
 * contentprovider的约定,及uri
 */
public interface SpContract {
    Uri CONTENT_URI = Uri.parse("content://com.dornelin.appsmob.public.multiple.sp/sp");
}
