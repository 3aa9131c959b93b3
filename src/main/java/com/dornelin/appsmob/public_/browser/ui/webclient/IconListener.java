/*
 * Delivers an icon bitmap together with the URL it belongs to.
 */
package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.graphics.Bitmap;

public interface IconListener {

    void onIconReceived(String url, Bitmap icon);
}
