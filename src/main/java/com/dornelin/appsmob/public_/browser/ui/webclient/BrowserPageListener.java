package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.webkit.WebView;

public interface BrowserPageListener {

    /**
     * Title changes arrive with their WebView, so one listener can serve several views.
     */
    void onTitleChanged(WebView webView, String title);
}
