/*
 * openFileChooser takes the callback that receives the chosen file URIs, the WebChromeClient
 * chooser parameters and a MIME type string.
 */
package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class FileChooserHandler {

    public void openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params, String mimeType) {
    }
}
