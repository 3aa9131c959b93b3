/*
 * Runs one history or bookmark operation against BrowserDatabase on an AsyncTask2, chosen by an
 * action code from 1 to 9 that the static factories set. Yes/no outcomes go to onSuccess2 or
 * onFailure2 carrying the input text, and list loads go to onCancel2. Factory names are paired
 * with the database call each code reaches only through the switch in run, so change both sides
 * together.
 */
package com.dornelin.appsmob.public_.browser.task;

import com.dornelin.appsmob.public_.browser.database.BrowserDatabase;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.List;

public class BrowserQueryTask extends AsyncTask2<String, String, List<HistoryItem>> {
    private int action;
    private String text;
    /**
     * Only action 2 uses it, as the second argument to saveItem.
     */
    private String secondText;

    private BrowserQueryTask(int action, String text, String secondText){
        this.action = action;
        this.text = text;
        this.secondText = secondText;
    }

    public static BrowserQueryTask containsUrl(String url){
        return new BrowserQueryTask(6, url, null);
    }

    public static BrowserQueryTask removeUrl(String url){
        return new BrowserQueryTask(1, url, null);
    }

    public static BrowserQueryTask replaceUrl(String url, String newUrl){
        return new BrowserQueryTask(2, url, newUrl);
    }

    public static BrowserQueryTask loadHistory(){
        return new BrowserQueryTask(3, null, null);
    }

    public static BrowserQueryTask loadFavorites(){
        return new BrowserQueryTask(7, null, null);
    }

    public static BrowserQueryTask containsTitle(String title){
        return new BrowserQueryTask(8, title, null);
    }

    public static BrowserQueryTask loadBookmarks(){
        return new BrowserQueryTask(4, null, null);
    }

    public static BrowserQueryTask clearAllRecords() {
        return new BrowserQueryTask(5, null, null);
    }

    /**
     * Declared with the raw AsyncTask2 type, so callers lose the BrowserQueryTask generics.
     */
    public static AsyncTask2 removeTitle(String title){
        return new BrowserQueryTask(9, title, null);
    }

    @Override
    public void run() {
        switch (action){
            // Action 1, built by removeUrl, passes the URL to addHistory.
            case 1:
                if(BrowserDatabase.getInstance().addHistory(text)){
                    onSuccess2(text);
                }else{
                    onFailure2(text);
                }
                break;
            case 2:
                // Action 2, from replaceUrl, hands both strings to saveItem; either outcome
                // reports only the first string.
                if(BrowserDatabase.getInstance().saveItem(text, secondText)){
                    onSuccess2(text);
                }else{
                    onFailure2(text);
                }
                break;
            case 3:
                // Actions 3, 4 and 7 report lists through onCancel2: loadHistory gets getHistory,
                // loadBookmarks gets getTopSites, and loadFavorites gets getBookmarks.
                onCancel2(BrowserDatabase.getInstance().getHistory());
                break;
            case 4:
                onCancel2(BrowserDatabase.getInstance().getTopSites());
                break;
            case 5:
                if(BrowserDatabase.getInstance().clearHistory()){
                    // text is null for clearAllRecords, so both outcomes pass null.
                    onSuccess2(text);
                }else{
                    onFailure2(text);
                }
                break;
            case 6:
                // Action 6, from containsUrl, calls addBookmark with the URL.
                if(BrowserDatabase.getInstance().addBookmark(text)){
                    onSuccess2(text);
                }else{
                    onFailure2(text);
                }
                break;
            case 7:
                onCancel2(BrowserDatabase.getInstance().getBookmarks());
                break;
            case 8:
                // Actions 8 and 9 come from containsTitle and removeTitle; they pass the title to
                // isBookmarked or removeBookmark.
                if(BrowserDatabase.getInstance().isBookmarked(text)){
                    onSuccess2(text);
                }else{
                    onFailure2(text);
                }
                break;
            case 9:
                if(BrowserDatabase.getInstance().removeBookmark(text)){
                    onSuccess2(text);
                }else{
                    onFailure2(text);
                }
                break;
        }
    }
}
