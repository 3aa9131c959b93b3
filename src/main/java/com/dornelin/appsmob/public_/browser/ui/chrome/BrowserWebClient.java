/*
 * Receives a WebView's page-loading events and relays them. Page start, finish, resource loads and
 * HTTP errors go to the page listeners, and history updates go to the history listeners. Request
 * interception, URL overriding and form resubmission are each delegated to a single handler, with
 * the default WebViewClient behaviour used when it is null. SSL errors always show a dialog whose
 * buttons either proceed or cancel the load.
 */
package com.dornelin.appsmob.public_.browser.ui.chrome;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserNavigationListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserPageListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.GeolocationHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.RequestInterceptListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.ScaleListener;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class BrowserWebClient extends WebViewClient {

    /**
     * Receives onVisitedHistoryUpdated from doUpdateVisitedHistory; the list is created on the
     * first addHistoryListener call.
     */
    private CopyOnWriteArrayList<BrowserPageListener> historyListeners;
    /**
     * Receives page start, finish, error and resource-load events; the list is created on the
     * first addPageListener call.
     */
    private CopyOnWriteArrayList<BrowserNavigationListener> pageListeners;
    private CopyOnWriteArrayList<ScaleListener> scaleListeners;
    private RequestInterceptListener resourceInterceptor;
    /**
     * A GeolocationHandler, used here only for its form-resubmission callback.
     */
    private GeolocationHandler resubmitHandler;

    /**
     * When set, this listener decides both request interception and URL overriding; null restores
     * the WebView defaults for both.
     */
    public void setResourceInterceptor(RequestInterceptListener listener) {
        resourceInterceptor = listener;
    }

    public void setResubmitHandler(GeolocationHandler geolocationHandler) {
        resubmitHandler = geolocationHandler;
    }

    /**
     * A listener already in the list is not added again, so each gets one call per event.
     */
    public void addPageListener(BrowserNavigationListener listener) {
        if (pageListeners == null) {
            pageListeners = new CopyOnWriteArrayList<>();
        }

        if (!pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    /**
     * Does nothing if no listener was ever added or this one is not in the list.
     */
    public void removePageListener(BrowserNavigationListener listener) {
        if (pageListeners != null) {
            pageListeners.remove(listener);
        }
    }

    public void addHistoryListener(BrowserPageListener listener) {
        if (historyListeners == null) {
            historyListeners = new CopyOnWriteArrayList<>();
        }

        if (!historyListeners.contains(listener)) {
            historyListeners.add(listener);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        Logger.log("doUpdateVisitedHistory : " + url);
        super.doUpdateVisitedHistory(view, url, isReload);
        if (historyListeners != null) {
            // Listeners get view.getUrl(), the URL the WebView reports now, instead of the url
            // argument. It is read once and shared by all listeners.
            String realUrl = view.getUrl();
            for (BrowserPageListener historyListener : historyListeners) {
                historyListener.onVisitedHistoryUpdated(view, realUrl);
            }
        }
    }

    @Override
    public void onFormResubmission(WebView theView, Message dontResend, Message resend) {
        Logger.log("onFormResubmission : " + theView.getUrl());
        if (resubmitHandler != null) {
            // The handler receives only the resend message, so it can resend the form data.
            resubmitHandler.handleFormResubmission(resend);
        } else {
            super.onFormResubmission(theView, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView theView, String theUrl) {
        super.onLoadResource(theView, theUrl);
        if (pageListeners != null) {
            for (BrowserNavigationListener pageEventListener : pageListeners) {
                // Every resource load calls onHistoryChanged, not just a navigation, so listeners
                // hear of it many times for each page.
                pageEventListener.onHistoryChanged();
            }
        }
    }

    @Override
    public void onPageStarted(WebView theView, String theUrl, Bitmap favicon) {
        Logger.log("onPageStarted : " + theUrl);
        super.onPageStarted(theView, theUrl, favicon);
        if (pageListeners != null) {
            for (BrowserNavigationListener pageEventListener : pageListeners) {
                // The base call runs before the listeners, so they see the WebView already in its
                // started state.
                pageEventListener.onPageStarted(theView, theUrl, favicon);
            }
        }
    }

    @Override
    public void onPageFinished(WebView theView, String theUrl) {
        Logger.log("onPageFinished : " + theUrl);
        super.onPageFinished(theView, theUrl);
        if (pageListeners != null) {
            for (BrowserNavigationListener pageEventListener : pageListeners) {
                pageEventListener.onPageFinished(theView, theUrl);
            }
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        Logger.log("onScaleChanged : " + newScale);
        super.onScaleChanged(view, oldScale, newScale);
        if (scaleListeners != null) {
            for (ScaleListener scaleListener : scaleListeners) {
                scaleListener.onScaleChanged(oldScale, newScale);
            }
        }
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Logger.log("shouldInterceptRequest : ");
        // On API 21 and up this overload is used, and the request's URL is passed as a string. A
        // null from the interceptor lets the WebView load the resource normally.
        return resourceInterceptor != null ? resourceInterceptor.interceptRequest(request.getUrl().toString()) :
                super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Logger.log("shouldInterceptRequest : " + url);
        // Older platforms call this overload; both overloads feed the same interceptor, so its
        // rules apply on every API level.
        return resourceInterceptor != null ? resourceInterceptor.interceptRequest(url) :
                super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("shouldOverrideUrlLoading : " + url);
        // A true from the interceptor stops the WebView from loading url; false lets the load
        // continue.
        return resourceInterceptor != null ? resourceInterceptor.overrideUrlLoading(url) :
                super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView theView, int code, String desc, String theUrl) {
        Logger.log("onReceivedError : " + code);
        super.onReceivedError(theView, code, desc, theUrl);
        // Only URLs starting with "http", which includes "https", are reported, so errors on other
        // schemes reach no listener.
        if (theUrl.startsWith("http") && pageListeners != null) {
            for (BrowserNavigationListener pageEventListener : pageListeners) {
                pageEventListener.onReceivedError(theView, code, desc, theUrl);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Let the user decide whether to continue despite the invalid certificate
        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
        dialog.setMessage(R.string.notification_error_ssl_cert_invalid);
        // Each button holds the handler, and the load stays paused until one of them calls proceed
        // or cancel.
        dialog.setPositiveButton(R.string.continue_ok, new SslProceedListener(this, handler));
        dialog.setNegativeButton(R.string.cancel, new SslCancelListener(this, handler));
        dialog.create().show();
    }
}
