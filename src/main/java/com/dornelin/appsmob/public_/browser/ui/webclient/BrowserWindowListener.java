package com.dornelin.appsmob.public_.browser.ui.webclient;

/**
 * Implementations report through the boolean whether the window took the back press.
 */
public interface BrowserWindowListener {

    boolean consumeBackPress();
}
