/*
 * Checks recent browser history and bookmarks. run queries the history and bookmark providers for
 * rows created after stored cutoff times and keeps rows with a non-empty URL. Each list is wrapped
 * in a score item, and the level is SAFE only when both items are done. Both items are queued as
 * pending in ScoreManager, and the step's extra count is the sum of the two list sizes.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import android.database.Cursor;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.browser.BrowserUris;
import com.dornelin.appsmob.public_.boost.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.task.DeleteEntriesTask;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.BookmarkItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrowserScanTask extends ScanTask {
    private ScoreInfo scanItem;

    public BrowserScanTask(ScoreListener callback) {
        super(callback);
        scanItem = new ScoreInfo(R.drawable.icon_scan_browse, AppRuntime.getContext().getResources().getString(R.string.scan_analyze_browser));
    }
    
    @Override
    public void run() {
        postStart(scanItem);
        super.run();
        
        List<HistoryItem> historyList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only visited rows created after the cutoff from loadNewBrowserTimer(true) are read;
            // the cutoff is concatenated into the selection string. If the query returns null,
            // moveToNext throws, and the catch leaves the list empty instead of ending the step.
            cursor = AppRuntime.getContext().getContentResolver().query(BrowserUris.HistoryUris.historyUri, null, "visits > 0 and created > " + DeleteEntriesTask.loadNewBrowserTimer(true), null, null);
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.readCursor(cursor, "vnd.android.cursor.item/browser-history");
                // Logs each title with its created time formatted as yy/MM/dd HH:mm, reading the
                // created column straight from the cursor.
                Logger.log(item.title + ", " + new SimpleDateFormat("yy/MM/dd HH:mm") .format(new Date(cursor.getLong(cursor.getColumnIndex("created")))));
                if (!TextUtils.isEmpty(item.url)) {
                    historyList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        com.dornelin.appsmob.public_.helper.score.item.HideHistoryItem historyScore = new com.dornelin.appsmob.public_.helper.score.item.HideHistoryItem(historyList);
        
        List<HistoryItem> bookmarkList = new ArrayList<>();
        try {
            // The same cursor variable is reused. The bookmark query uses
            // loadNewBrowserTimer(false) as its cutoff and has no visits filter.
            cursor = AppRuntime.getContext().getContentResolver().query(BrowserUris.BookmarkUris.bookmarksUri, null, "created > " + DeleteEntriesTask.loadNewBrowserTimer(false), null, null);
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.readCursor(cursor, "vnd.android.cursor.item/bookmark");
                if (!TextUtils.isEmpty(item.url)) {
                    bookmarkList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BookmarkItem bookmarkScore = new BookmarkItem(bookmarkList);
        
        // DANGER whenever either item is not done; how done follows from the list is decided
        // inside the item classes.
        if (historyScore.done && bookmarkScore.done) {
            level = ScoreInfo.ScoreState.SAFE;
        } else {
            level = ScoreInfo.ScoreState.DANGER;
        }
        ScoreManager.getInstance().addPending(historyScore);
        ScoreManager.getInstance().addPending(bookmarkScore);
        // Example: 4 kept history rows and 2 kept bookmarks give an extra count of 6.
        scanItem.extra = historyList.size() + bookmarkList.size();
        postResult(scanItem);
    }
}
