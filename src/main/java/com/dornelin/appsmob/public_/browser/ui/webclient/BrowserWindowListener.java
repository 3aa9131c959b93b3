package com.dornelin.appsmob.public_.browser.ui.webclient;

/**
 * Implementations report through the boolean whether they took the new-window request.
 */
public interface BrowserWindowListener {

    boolean createWindow();
}
