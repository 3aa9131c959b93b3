package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.os.Message;
import android.webkit.GeolocationPermissions;

public interface GeolocationHandler {

    /**
     * Window creation requests arrive as the WebView message, and prompts pass the origin and the
     * callback that answers them.
     */
    void onCreateWindowRequest(Message transport);

    void onGeoPermissionPrompt(String origin, GeolocationPermissions.Callback callback);
}
