package com.dornelin.appsmob.public_.browser.ui.webclient;

import android.os.Message;
import android.webkit.GeolocationPermissions;

public interface GeolocationHandler {

    /**
     * Form resubmission requests arrive as the WebView's resend message, and prompts pass the
     * origin and the callback that answers them.
     */
    void handleFormResubmission(Message resend);

    void showGeolocationPrompt(String origin, GeolocationPermissions.Callback callback);
}
