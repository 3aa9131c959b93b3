/*
 * Routes JavaScript alert, prompt and confirm dialogs to one handler. Each method gets the
 * WebView, page URL, message and the result object to answer, and returns a boolean.
 */
package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

public interface JsDialogHandler {

    boolean handleAlert(WebView view, String url, String message, JsResult result);

    boolean handlePrompt(WebView view, String url, String message, String defaultInput, JsPromptResult result);

    boolean handleConfirm(WebView view, String url, String message, JsResult result);
}
