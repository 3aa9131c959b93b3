/*
 * Runs one BrowserDatabase operation on download records, chosen by an action code that the static
 * factories set, and reports the outcome through the AsyncTask2 callbacks. Boolean database
 * results go to onSuccess2 or onFailure2, and a loaded list goes to onCancel2.
 */
package com.dornelin.appsmob.public_.browser.task;

import com.dornelin.appsmob.public_.browser.database.BrowserDatabase;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.List;

public class BrowserDbTask extends AsyncTask2<DownloadRecord, DownloadRecord, List<DownloadRecord>> {
    /**
     * Always 1 to 4, because the constructor is private and only the factories call it.
     */
    private int action;
    /**
     * Null for the whole-table actions 2 and 3.
     */
    private DownloadRecord entry;

    private BrowserDbTask(int action, DownloadRecord entry){
        this.action = action;
        this.entry = entry;
    }

    public static BrowserDbTask loadAll(){
        return new BrowserDbTask(2, null);
    }

    public static BrowserDbTask isDownloadUrl(DownloadRecord entry){
        return new BrowserDbTask(4, entry);
    }

    public static BrowserDbTask deleteEntry(DownloadRecord entry){
        return new BrowserDbTask(1, entry);
    }

    public static BrowserDbTask clearAll(){
        return new BrowserDbTask(3, null);
    }

    @Override
    public void run() {
        switch (action){
            // Action 1, built by deleteEntry, passes the record to addDownload and reports the
            // record back in either outcome.
            case 1:
                if(BrowserDatabase.getInstance().addDownload(entry)){
                    onSuccess2(entry);
                }else{
                    onFailure2(entry);
                }
                break;
            case 2:
                onCancel2(BrowserDatabase.getInstance().getDownloads());
                break;
            case 3:
                // Files in the download directory are deleted only after the table is cleared. If
                // clearing fails they stay, and onFailure2 receives null.
                if(BrowserDatabase.getInstance().clearDownloads()){
                    FileUtils.deleteDir(AppConstants.DirPaths.downloadDir);
                    onSuccess2(null);
                }else{
                    onFailure2(null);
                }
                break;
            case 4:
                // Looks up the record's url in the url column of the download table.
                if(BrowserDatabase.getInstance().hasRecord("download", "url", entry.url)){
                    onSuccess2(entry);
                }else{
                    onFailure2(entry);
                }
                break;
        }
    }
}
