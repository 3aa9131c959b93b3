/*
 * Holds one download's URL, display name, type, local path and creation time, and copies those
 * five fields to and from rows of the "download" table. Progress, total size and status are never
 * stored here. Each getter asks FileDownloader for them using an id built from url and path, so a
 * record read back from the database reports live state once url and path are filled in.
 */
package com.dornelin.appsmob.public_.browser.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.dornelin.appsmob.public_.config.AppConstants.DirPaths;

import java.io.File;

/**
 * A download record; its progress and status come from FileDownloader.
 */

public class DownloadRecord {

    public long timestamp;
    public String type;
    public String url;
    public String name;
    public String path;
    private int hash;

    public DownloadRecord(String downloadUrl, String type) {
        this.url = downloadUrl;
        this.type = type;
        this.name = new File(downloadUrl).getName();
        // The local path is the download directory plus the URL's hash code, so the same URL
        // always maps to the same file and the same FileDownloader id.
        this.path = DirPaths.downloadDir + downloadUrl.hashCode();
        this.hash = FileDownloadUtils.generateId(downloadUrl, path);
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Used before readFromCursor fills the fields; hash stays 0, so getHash computes it on first
     * use.
     */
    public DownloadRecord() {
        this.timestamp = System.currentTimeMillis();
    }

    public long getDownloadedBytes() {
        return FileDownloader.getImpl().getSoFar(getHash());
    }

    public long getTotalBytes() {
        return FileDownloader.getImpl().getTotal(getHash());
    }

    public byte getStatus() {
        return FileDownloader.getImpl().getStatus(getHash(), path);
    }

    public void writeToValues(ContentValues theValues, String theTable) {
        if (theTable.equals("download")) {
            theValues.put("date", timestamp);
            theValues.put("type", type);
            theValues.put("name", name);
            theValues.put("url", url);
            theValues.put("path", path);
        }
    }

    /**
     * Reads back only the columns that writeToValues writes. Any table name other than "download"
     * leaves the record unchanged.
     */
    public void readFromCursor(Cursor cursor, String theTable) {
        if (theTable.equals("download")) {
            this.timestamp = cursor.getLong(cursor.getColumnIndex("date"));
            this.name = cursor.getString(cursor.getColumnIndex("name"));
            this.type = cursor.getString(cursor.getColumnIndex("type"));
            this.url = cursor.getString(cursor.getColumnIndex("url"));
            this.path = cursor.getString(cursor.getColumnIndex("path"));
        }
    }

    /**
     * A hash of 0 marks the id as not yet computed. That is the case for records loaded from the
     * database, so their id is built here from the loaded url and path and then cached.
     */
    public int getHash() {
        if (hash == 0) {
            hash = FileDownloadUtils.generateId(url, path);
        }
        return hash;
    }
}
