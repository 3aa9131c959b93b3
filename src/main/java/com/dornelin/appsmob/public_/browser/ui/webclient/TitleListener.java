package com.dornelin.appsmob.public_.browser.ui.webclient;

public interface TitleListener {

    /**
     * Receives a page title together with the URL of the page it belongs to.
     */
    void onTitleReceived(String url, String title);
}
