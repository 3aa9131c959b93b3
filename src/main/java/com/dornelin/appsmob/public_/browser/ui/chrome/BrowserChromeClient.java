/*
 * Stands between a WebView and the rest of the browser for chrome events. Progress, title and icon
 * events fan out to lists of listeners, each event paired with the page's current URL. Popups,
 * geolocation prompts, full-screen custom views, JS dialogs and file choosers each go to at most
 * one handler, set through the matching setter. Whenever that handler is null, the default
 * WebChromeClient behaviour runs instead.
 */
package com.dornelin.appsmob.public_.browser.ui.chrome;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserWindowListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.CustomViewHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.FileChooserHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.GeolocationHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.IconListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.JsDialogHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.ProgressListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.TitleListener;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class BrowserChromeClient extends WebChromeClient {

    /**
     * Copy-on-write lists let a listener be added while an event is being dispatched without
     * disturbing the loop in progress. Each list stays null until its first add, and every
     * dispatch method checks for that.
     */
    private CopyOnWriteArrayList<ProgressListener> progressListeners;
    private CopyOnWriteArrayList<TitleListener> titleListeners;
    private CopyOnWriteArrayList<IconListener> iconListeners;
    private CustomViewHandler cvHandler;
    private FileChooserHandler fcHandler;
    private BrowserWindowListener wvListsener;
    private GeolocationHandler glHandler;
    private JsDialogHandler jsHandler;

    /**
     * Null and already registered listeners are ignored, so each listener is called only once per
     * event.
     */
    public void addProgressListener(ProgressListener listener) {
        if (listener != null) {
            if (progressListeners == null) {
                progressListeners = new CopyOnWriteArrayList<>();
            }

            if (!progressListeners.contains(listener)) {
                progressListeners.add(listener);
            }
        }
    }

    /**
     * Follows the same rules as addProgressListener: null and duplicates are skipped, and the list
     * is created on first use.
     */
    public void addTitleListener(TitleListener listener) {
        if (listener != null) {
            if (titleListeners == null) {
                titleListeners = new CopyOnWriteArrayList<>();
            }

            if (!titleListeners.contains(listener)) {
                titleListeners.add(listener);
            }
        }
    }

    /**
     * Follows the same rules as addProgressListener, so each icon listener is called once per
     * received favicon.
     */
    public void addIconListener(IconListener listener) {
        if (listener != null) {
            if (iconListeners == null) {
                iconListeners = new CopyOnWriteArrayList<>();
            }

            if (!iconListeners.contains(listener)) {
                iconListeners.add(listener);
            }
        }
    }

    /**
     * Replaces any earlier handler; passing null brings back the default full-screen behaviour.
     */
    public void setCustomViewHandler(CustomViewHandler listener) {
        cvHandler = listener;
    }

    public void setFileChooser(FileChooserHandler listener) {
        fcHandler = listener;
    }

    /**
     * Once set, popup creation in onCreateWindow is delegated to this listener.
     */
    public void setPopupHandler(BrowserWindowListener listener) {
        wvListsener = listener;
    }

    public void setJsDialogHandler(JsDialogHandler jsDialogHandler) {
        jsHandler = jsDialogHandler;
    }

    public void setGeolocationHandler(GeolocationHandler handler) {
        glHandler = handler;
    }

    @Override
    public void onCloseWindow(WebView view) {
        Logger.log("onCloseWindow : ");

        // The default close handling runs only when no popup listener is set.
        if (wvListsener == null) {
            super.onCloseWindow(view);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                  Message msg) {
        Logger.log("onCreateWindow : " + isDialog);
        // The listener's boolean is returned to the WebView as the answer to whether a new window
        // is being created.
        return wvListsener != null ? wvListsener.createWindow() :
                super.onCreateWindow(view, isDialog, isUserGesture, msg);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        Logger.log("onGeolocationPermissionsShowPrompt : " + origin);
        // With a handler set, the handler must invoke callback to grant or deny the origin;
        // otherwise the default prompt handling applies.
        if (glHandler != null) {
            glHandler.showGeolocationPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Logger.log("onShowCustomView : ");
        if (cvHandler != null) {
            // -1 is passed because this overload carries no requested orientation; it equals
            // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
            cvHandler.showCustomView(view, -1, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        Logger.log("onShowCustomView : ");
        if (cvHandler != null) {
            cvHandler.showCustomView(view, requestedOrientation, callback);
        } else {
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        Logger.log("onHideCustomView : ");
        if (cvHandler != null) {
            // Only the handler is told to hide; the default hide runs only when no handler is set.
            cvHandler.hideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.log("onJsAlert : " + url);
        // The handler's return value tells the WebView whether the dialog was handled. When it
        // returns true, the handler owns result and must confirm or cancel it.
        return jsHandler != null ? jsHandler.handleAlert(view, url, message, result) :
                super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Logger.log("onJsConfirm : " + url);
        return jsHandler != null ? jsHandler.handleConfirm(view, url, message, result) :
                super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        Logger.log("onJsPrompt : " + url);
        // The prompt's defaultValue is passed through so the handler can pre-fill its input before
        // answering result.
        return jsHandler != null ? jsHandler.handlePrompt(view, url, message, defaultValue, result) :
                super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The base call runs first. Then every listener gets the WebView's current URL, which can
        // differ from the URL that began loading, together with the progress from 0 to 100.
        super.onProgressChanged(view, newProgress);
        if (progressListeners != null) {
            for (ProgressListener progressListener : progressListeners) {
                progressListener.onProgressChanged(view.getUrl(), newProgress);
            }
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        Logger.log("onReceivedIcon : ");
        super.onReceivedIcon(view, icon);
        if (iconListeners != null) {
            for (IconListener iconListener : iconListeners) {
                // The URL is read from the view for each listener, so every listener sees the page
                // the WebView reports at that moment.
                iconListener.onIconReceived(view.getUrl(), icon);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Logger.log("onReceivedTitle : " + title);
        super.onReceivedTitle(view, title);
        if (titleListeners != null) {
            for (TitleListener titleListener : titleListeners) {
                // The title is paired with view.getUrl(), not with a stored URL, so a title
                // arriving after a redirect is tied to the redirected page.
                titleListener.onTitleReceived(view.getUrl(), title);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.log("onShowFileChooser : ");
        if (fcHandler != null) {
            fcHandler.openFileChooser(filePathCallback, fileChooserParams, "*/*");
            return true;
        }

        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
