/*
 * Moves browser history or bookmark entries, read from the system content provider, into the app's
 * BrowserDatabase one item at a time. For each item the database insert comes first. Only if it
 * succeeds is the favicon cached under the URL's key and the provider row deleted. Counts are
 * reported at the end, and the two static helpers keep a per-mode timestamp in shared preferences.
 */
package com.dornelin.appsmob.public_.browser.task;

import android.graphics.Bitmap;

import com.dornelin.appsmob.public_.boost.browser.BrowserUris;
import com.dornelin.appsmob.public_.browser.database.BrowserDatabase;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.List;

public class DeleteEntriesTask extends AsyncTask2<Integer, Integer, Integer> {

    /**
     * When true, items go into history and rows are deleted from the history URI; when false,
     * bookmarks are used instead.
     */
    private boolean historyMode;
    private List<com.dornelin.appsmob.public_.boost.model.HistoryItem> entries;

    public DeleteEntriesTask(boolean historyMode, List<com.dornelin.appsmob.public_.boost.model.HistoryItem> entries) {
        this.historyMode = historyMode;
        this.entries = entries;
    }

    @Override
    public void run() {
        int success = 0, failure = 0;

        // An exception for one item is printed and counted as neither success nor failure, so
        // success plus failure can be less than entries.size().
        for (com.dornelin.appsmob.public_.boost.model.HistoryItem item : entries) {
            try {
                if (historyMode) {//history mode
                    if (BrowserDatabase.getInstance().addHistoryItem(item)) {
                        // The favicon is saved under the URL's cache key only after the private
                        // database write succeeds, and before the content-provider row is deleted.
                        FileUtils.saveBitmap(item.favicon, HistoryItem.buildCacheKey(item.url), Bitmap.CompressFormat.PNG);
                        AppRuntime.getContext().getContentResolver().delete(BrowserUris.HistoryUris.historyUri, "_id=?", new String[]{item.recordId + ""});
                        success += 1;
                    } else {
                        failure += 1;
                    }
                } else {
                    if (BrowserDatabase.getInstance().addBookmarkItem(item)) {
                        FileUtils.saveBitmap(item.favicon, HistoryItem.buildCacheKey(item.url), Bitmap.CompressFormat.PNG);
                        AppRuntime.getContext().getContentResolver().delete(BrowserUris.BookmarkUris.bookmarksUri, "_id=?", new String[]{item.recordId + ""});
                        success += 1;
                    } else {
                        failure += 1;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Three reports go out in a fixed order: failures, then successes, then the total. For
        // example, five entries with three good inserts, one rejected insert and one exception
        // give 1, 3 and 5.
        onFailure2(failure);

        onSuccess2(success);

        onCancel2(entries.size());
    }

    public static void saveNewBrowserTimer(boolean historyOrBookmark){
        // The boolean becomes part of the key, giving separate entries "new_browser_timertrue" and
        // "new_browser_timerfalse".
        SharedPrefs.getPrefs("sp_default_main_process").putLong("new_browser_timer"+historyOrBookmark, System.currentTimeMillis());
    }

    public static long loadNewBrowserTimer(boolean historyOrBookmark){
        // Returns 0 when no time was ever saved for that mode.
        return SharedPrefs.getPrefs("sp_default_main_process").getLong("new_browser_timer"+historyOrBookmark, 0);
    }

}
