/*
 * Shows a custom view with its requested orientation and WebChromeClient callback, and hides it
 * again.
 */
package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.view.View;
import android.webkit.WebChromeClient;

public interface CustomViewHandler {

    void hideCustomView();

    void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);
}
