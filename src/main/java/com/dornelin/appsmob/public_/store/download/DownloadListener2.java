/*
 * Download callbacks keyed by theme name; the progress values in this package are percentages from
 * 0 to 100.
 */
package com.dornelin.appsmob.public_.store.download;

public interface DownloadListener2 {
    void onProgress(String name, float progress);

    void onComplete(String name);

    void onFail(String name);
}
