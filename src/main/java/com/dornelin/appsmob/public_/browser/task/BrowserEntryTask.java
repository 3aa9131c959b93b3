/*
 * Runs one shortcut operation against BrowserDatabase on an AsyncTask2, picked by an action code:
 * 1 adds, 2 lists or checks, and 3 removes. Yes/no outcomes go out through onSuccess2 or
 * onFailure2, and the full list goes through onCancel2.
 */
package com.dornelin.appsmob.public_.browser.task;

import android.text.TextUtils;

import com.dornelin.appsmob.public_.browser.database.BrowserDatabase;
import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.List;

public class BrowserEntryTask extends AsyncTask2<Shortcut, Shortcut, List<Shortcut>> {
    private int action;
    private String query;
    private Shortcut entry;

    /**
     * Public, so callers can pass any action code; a code other than 1 to 3 makes run do nothing.
     */
    public BrowserEntryTask(int action, String query) {
        this.action = action;
        this.query = query;
    }

    public BrowserEntryTask(int action, Shortcut entry) {
        this.action = action;
        this.entry = entry;
    }

    /**
     * The empty query makes action 2 return every shortcut instead of testing one URL.
     */
    public static BrowserEntryTask loadAll() {
        return new BrowserEntryTask(2, "");
    }

    public static BrowserEntryTask searchByKeyword(String query) {
        return new BrowserEntryTask(2, query);
    }

    public static BrowserEntryTask addEntry(Shortcut entry) {
        return new BrowserEntryTask(1, entry);
    }

    public static BrowserEntryTask deleteEntry(Shortcut entry) {
        return new BrowserEntryTask(3, entry);
    }

    @Override
    public void run() {
        switch (action) {
            case 1:
                if (BrowserDatabase.getInstance().addShortcut(entry)) {
                    onSuccess2(entry);
                } else {
                    onFailure2(entry);
                }
                break;
            case 2:
                // Null and "" both count as empty here.
                if (TextUtils.isEmpty(query)) {
                    onCancel2(BrowserDatabase.getInstance().getShortcuts());
                } else {
                    // For a keyword, the reply is a fresh Shortcut(false) whose url is the query,
                    // so the caller learns which text was tested. For example, searchByKeyword
                    // with a URL that is already saved yields onSuccess2 with that item.
                    Shortcut item = new Shortcut(false);
                    item.url = query;
                    if (BrowserDatabase.getInstance().isShortcut(query)) {
                        onSuccess2(item);
                    } else {
                        onFailure2(item);
                    }
                }
                break;
            case 3:
                if (BrowserDatabase.getInstance().removeShortcut(entry)) {
                    onSuccess2(entry);
                } else {
                    onFailure2(entry);
                }
                break;
        }
    }
}
