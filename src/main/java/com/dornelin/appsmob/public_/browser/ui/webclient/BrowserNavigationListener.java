/*
 * Callbacks for a page load: its start with an icon, its finish, errors with code, message and
 * URL, and history changes.
 */
package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface BrowserNavigationListener {

    void onReceivedError(WebView view, int code, String message, String url);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap icon);

    void onHistoryChanged();
}
