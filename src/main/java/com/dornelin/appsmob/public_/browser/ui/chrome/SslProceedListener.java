/*
 * The positive button of the SSL error dialog: a click tells the stored SslErrorHandler to
 * proceed, so the page keeps loading despite the certificate error.
 */
package com.dornelin.appsmob.public_.browser.ui.chrome;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {

    final BrowserWebClient owner;
    final SslErrorHandler handler;

    SslProceedListener(BrowserWebClient theOwner, SslErrorHandler theHandler) {
        this.owner = theOwner;
        this.handler = theHandler;
    }

    @Override
    public void onClick(DialogInterface dlg, int arg1) {
        this.handler.proceed();
    }

}
