/*
 * WebView subclass that applies the app's settings when constructed, installs its own
 * BrowserWebClient and BrowserChromeClient, and offers setters that pass listeners and handlers to
 * one of those two clients. Each load entry point first adjusts the cache mode to match
 * connectivity. Touch events go first to a GestureDetector, which calls this view back. This view
 * passes each gesture on to its listener list and, for gestures that return a result, stops at the
 * first listener that consumes it.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dornelin.appsmob.public_.browser.ui.chrome.BrowserChromeClient;
import com.dornelin.appsmob.public_.browser.ui.chrome.BrowserWebClient;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserNavigationListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserPageListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserWindowListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.CustomViewHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.FileChooserHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.GeolocationHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.IconListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.JsDialogHandler;
import com.dornelin.appsmob.public_.browser.ui.webclient.ProgressListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.RequestInterceptListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.TitleListener;
import com.dornelin.appsmob.public_.utils.common.NetworkUtils;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BrowserWebView extends WebView implements GestureDetector.OnGestureListener {
    public GestureDetector gestureDetector;
    /**
     * A copy-on-write list lets the gesture loops below iterate while listeners are added or
     * removed, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<GestureDetector.OnGestureListener> listeners;

    private BrowserChromeClient chromeClient;
    private BrowserWebClient webViewClient;

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlwaysDrawnWithCacheEnabled(true);
        setAnimationCacheEnabled(true);
        setDrawingCacheBackgroundColor(0);
        setDrawingCacheEnabled(true);
        setWillNotCacheDrawing(false);
        setSaveEnabled(true);
        // A white background keeps areas the page has not painted yet from showing through as
        // transparent.
        setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollbarFadingEnabled(true);
        /* 启用地理定位 */
        getSettings().setGeolocationEnabled(true);
        /* 设置可以使用插件 */
        getSettings().setPluginState(WebSettings.PluginState.ON);
        /* 启用JavaScript */
        getSettings().setJavaScriptEnabled(true);
        /* 设置WebView可以访问本地文件系统或其子目录下的文件。 */
        getSettings().setAllowFileAccess(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        /* 设置可以支持缩放 */
        getSettings().setSupportZoom(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        /* 设置最大缓存 50 m */
        getSettings().setAppCacheMaxSize(50 * 1024 * 1024);
        getSettings().setDatabaseEnabled(true);
        // Web databases and geolocation permissions share one private app directory. The app cache
        // gets its own separate private directory below.
        final String dbPath = getContext().getDir("storage", Context.MODE_PRIVATE).getPath();
        getSettings().setDatabasePath(dbPath);
        getSettings().setGeolocationDatabasePath(dbPath);
        getSettings().setAppCacheEnabled(true);
        getSettings().setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        getSettings().setDomStorageEnabled(true);
        getSettings().setLoadsImagesAutomatically(true);

        listeners = new CopyOnWriteArrayList<>();
        // Built with this view as its listener, so each recognised gesture calls back into onDown,
        // onScroll and the other gesture methods below.
        gestureDetector = new GestureDetector(this);

        /* 设置Web视图 */
        webViewClient = new BrowserWebClient();
        // Both clients are kept in fields so the setters below can register listeners on the same
        // instances handed to the WebView.
        setWebViewClient(webViewClient);
        chromeClient = new BrowserChromeClient();
        setWebChromeClient(chromeClient);
    }

    public void addProgressListener(ProgressListener listener) {
        chromeClient.addProgressListener(listener);
    }

    public void setOnTitleListener(TitleListener listener) {
        chromeClient.addTitleListener(listener);
    }

    public void setOnWebLoadListener(IconListener listener) {
        chromeClient.addIconListener(listener);
    }

    public void setOnCustomViewListener(CustomViewHandler handler) {
        chromeClient.setCustomViewHandler(handler);
    }

    public void setOnFileChooserListener(FileChooserHandler chooser) {
        chromeClient.setFileChooser(chooser);
    }

    public void setOnBrowserWindowListener(BrowserWindowListener listener) {
        chromeClient.setPopupHandler(listener);
    }

    public void setOnJsInteractiveListener(JsDialogHandler handler) {
        chromeClient.setJsDialogHandler(handler);
    }

    /**
     * The same object is registered with both clients: as the resubmit handler on the web client
     * and as the geolocation handler on the chrome client.
     */
    public void setOnPermissionRequireListener(GeolocationHandler listener) {
        webViewClient.setResubmitHandler(listener);
        chromeClient.setGeolocationHandler(listener);
    }

    public void setOnRequestInterceptListener(RequestInterceptListener listener) {
        webViewClient.setResourceInterceptor(listener);
    }

    /**
     * Adds the listener to the web client's page listeners. BrowserWebErrorView registers through
     * this method and unregisters through removeOnErrorListener.
     */
    public void addOnErrorListener(BrowserNavigationListener listener) {
	    webViewClient.addPageListener(listener);
    }

	public void removeOnErrorListener(BrowserNavigationListener listener) {
		webViewClient.removePageListener(listener);
	}

	public void addOnPageLoadListener(BrowserPageListener listener) {
		webViewClient.addHistoryListener(listener);
	}

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Every load entry point checks connectivity first, so a load made offline is served from
        // cache where possible. The default cache mode is restored on the next load once the
        // network returns.
        enableOfflineCacheIfNoNetwork();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadUrl(String url) {
        enableOfflineCacheIfNoNetwork();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        enableOfflineCacheIfNoNetwork();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        enableOfflineCacheIfNoNetwork();
        super.postUrl(url, postData);
    }

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Every event goes to the detector first. WebView's own touch handling is skipped only
		// when a gesture callback reports the event as consumed.
		boolean consume = gestureDetector.onTouchEvent(event);
		if (!consume) {
			return super.onTouchEvent(event);
		} else {
			return true;
		}
	}


	@Override
	public boolean onDown(final MotionEvent e) {
		// The first listener that returns true wins, and later listeners are not called. With no
		// listeners this returns false, so the detector reports the down event as not consumed.
		for (GestureDetector.OnGestureListener listener : listeners) {
			if (listener.onDown(e)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent e) {
		// Gestures that return no result are passed to every listener, since there is no result to
		// stop on.
		for (GestureDetector.OnGestureListener listener : listeners) {
			listener.onShowPress(e);
		}
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		for (GestureDetector.OnGestureListener listener : listeners) {
			if (listener.onSingleTapUp(e)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		for (GestureDetector.OnGestureListener listener : listeners) {
			if (listener.onScroll(e1, e2, distanceX, distanceY)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent e) {
		for (GestureDetector.OnGestureListener listener : listeners) {
			listener.onLongPress(e);
		}
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		for (GestureDetector.OnGestureListener listener : listeners) {
			if (listener.onScroll(e1, e2, velocityX, velocityY)) {
				return true;
			}
		}
		return false;
	}

    /**
     * Switches to cache-first only when offline and not already in that mode, and back to the
     * default mode once online again. It returns true only when cache-first was set on this call.
     */
    private boolean enableOfflineCacheIfNoNetwork() {
        // Worked case: offline with LOAD_DEFAULT sets LOAD_CACHE_ELSE_NETWORK and returns true.
        // Offline again on the next load changes nothing and returns false. Online later switches
        // back to LOAD_DEFAULT and returns false. While online, any other mode set from outside is
        // left as it is, but going offline overwrites it.
        boolean offline = NetworkUtils.isNetworkUnavailable(getContext());
        if (offline && getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ELSE_NETWORK) {
	        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            return true;
        }
        if (!offline && getSettings().getCacheMode() == WebSettings.LOAD_CACHE_ELSE_NETWORK) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        return false;
    }

}
