/*
 * Decides on a URL load through a boolean and may supply a WebResourceResponse for a request.
 */
package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.webkit.WebResourceResponse;

public interface RequestInterceptListener {

    boolean overrideUrlLoading(String url);

    WebResourceResponse interceptRequest(String url);
}
