package com.dornelin.appsmob.public_.boost.browser;

import android.net.Uri;

/*
 * 系统浏览器信息
 */

public class BrowserUris {
    /**
     * Root of the stock browser content provider; every other URI in this class is built by
     * appending path segments to it.
     */
    public static final Uri browserUri = Uri.parse("content://com.android.browser");
    public static final class BookmarkUris {
        public static final Uri bookmarksUri = Uri.withAppendedPath(browserUri, "bookmarks");
        public static final Uri foldersUri = Uri.withAppendedPath(bookmarksUri, "folder");
    }
    public static final class HistoryUris {
        public static final Uri historyUri = Uri.withAppendedPath(browserUri, "history");
    }
}
