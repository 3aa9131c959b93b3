/*
 * Overlay shown over a BrowserWebView when a page fails to load, with a message and a retry
 * button. setBrowserWebView registers this view as a page listener. onReceivedError sets hasError,
 * shows the overlay and chooses a no-network or page-error message from the error code. The page
 * start and finish callbacks decide when to hide it again. Retry reloads the web view, and
 * detaching from the window unregisters from it and reloads it.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserNavigationListener;
import com.dornelin.appsmob.public_.utils.common.Logger;

/**
 * 处理网络异常
 * 当onPageStarted 时处理
 */
public class BrowserWebErrorView extends RelativeLayout implements View.OnClickListener, BrowserNavigationListener {
    private BrowserWebView webView;
    /**
     * Set by an error and cleared by the next page start. While it is set, onPageFinished leaves
     * the overlay showing.
     */
    private boolean hasError = false;
	private TextView errorTip;

    public BrowserWebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.browser_error, this, true);
        errorTip = (TextView) findViewById(R.id.error_tip);
        findViewById(R.id.brower_error_retry).setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            webView.clearView();
            webView.removeOnErrorListener(this);
	        webView.reload();
        }
    }

    public void setBrowserWebView(BrowserWebView webView) {
	    this.webView = webView;
	    // A null argument throws here. If this is called twice with different views, the first
	    // view stays registered, because detach only removes the view stored last.
	    this.webView.addOnErrorListener(this);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    if (!failingUrl.equals(view.getUrl())) {
		    Logger.log("onError : " + view + ", " + failingUrl);
	    }
        hasError = true;
        setVisibility(View.VISIBLE);

        // Network-level codes, such as a failed host lookup or a timeout, show the no-network
        // text. Every other code, for example ERROR_FILE_NOT_FOUND, shows the generic page-error
        // text.
        switch (errorCode) {
		    case WebViewClient.ERROR_PROXY_AUTHENTICATION:
		    case WebViewClient.ERROR_IO:
		    case WebViewClient.ERROR_CONNECT:
		    case WebViewClient.ERROR_TIMEOUT:
		    case WebViewClient.ERROR_HOST_LOOKUP:
			    errorTip.setText(R.string.browser_error_no_network);
			    break;
		    default:
			    errorTip.setText(R.string.browser_error_page_error);
        }

    }

    @Override
    public void onHistoryChanged() {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!hasError) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The first page start after an error, such as the retry reload, keeps the overlay and
        // only clears the flag. The overlay is hidden on a page start with no pending error, or
        // when a page finishes loading without an error.
        if (hasError) {
            if (webView != null) {
                webView.clearView();
            }
            hasError = false;
	        Logger.log("setVisibility(View.GONE) " + hasError);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
            if (webView != null) {
                webView.reload();
            }
    }
}
