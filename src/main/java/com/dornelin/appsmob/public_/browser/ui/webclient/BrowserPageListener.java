package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.webkit.WebView;

public interface BrowserPageListener {

    /**
     * Visited-history updates arrive with their WebView, so one listener can serve several views.
     */
    void onVisitedHistoryUpdated(WebView webView, String url);
}
