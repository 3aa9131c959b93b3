package com.dornelin.appsmob.public_.browser.ui.webclient;

public interface TitleListener {

    /**
     * Receives a download URL together with its Content-Disposition header value.
     */
    void onDownloadStart(String url, String contentDisposition);
}
