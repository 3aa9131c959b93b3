/*
 * Reports a page's loading progress as an integer, together with its URL.
 */
package com.dornelin.appsmob.public_.browser.ui.webclient;

public interface ProgressListener {

    void onProgressChanged(String url, int progress);
}
