/*
 * Bottom toolbar of the browser with back, forward, menu, downloads and home buttons, built by
 * inflating browser_footer into itself. setWebView registers this widget for errors and page loads
 * on the BrowserWebView, so back and forward are enabled only while the web view can go that way.
 * Back, forward and menu use the web view and the BrowserMoreView given through the setters, so
 * both must be set before those buttons are tapped. Downloads and home start activities only when
 * the context is an Activity, and every handled click logs a "browser_footer" analytics event.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserDownloadActivity;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserMainActivity;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserNavigationListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserPageListener;
import com.dornelin.appsmob.public_.ui.widget.ImageViewWithRedDot;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

public class BrowserFooterWidget extends FrameLayout implements View.OnClickListener,
		BrowserPageListener,BrowserNavigationListener {

	private BrowserWebView webView;

	private ImageView backButton;

	private ImageView forwardButton;

	private BrowserMoreView moreView;

	private ImageViewWithRedDot downloadButton;

	private ImageView homeButton;

	private ImageView menuButton;

	public BrowserFooterWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * onClick and the navigation callbacks read this field, so the widget needs it before the
	 * first tap or page load.
	 */
	public void setWebView(BrowserWebView webView) {
		this.webView = webView;
		this.webView.addOnErrorListener(this);
		this.webView.addOnPageLoadListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflating with attachToRoot true makes the footer views children of this FrameLayout, so
		// the findViewById calls below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.browser_footer, this,
				true);
		backButton = (ImageView) findViewById(R.id.browser_arrow_left);
		backButton.setOnClickListener(this);

		forwardButton = (ImageView) findViewById(R.id.browser_arrow_right);
		forwardButton.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.brower_menu_btn);
		menuButton.setOnClickListener(this);

		downloadButton = (ImageViewWithRedDot) findViewById(R.id.browser_download);
		// The click is registered on the surrounding layout, not on the image, which is why
		// onClick switches on browser_download_layout.
		findViewById(R.id.browser_download_layout).setOnClickListener(this);

		homeButton = (ImageView) findViewById(R.id.browser_home);
		homeButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.browser_arrow_left: {
			webView.goBack();
			Analytics.logEvent3("browser_footer", "click_back");
			break;
		}
		case R.id.browser_arrow_right: {
			webView.goForward();
			Analytics.logEvent3("browser_footer", "click_forward");
			break;
		}
		case R.id.brower_menu_btn: {
			// 底部菜单
			moreView.showMenu();

			Analytics.logEvent3("browser_footer", "click_menu");
			break;
		}
		case R.id.browser_download_layout: {
			// If the context is not an Activity, nothing opens, but the event is still logged.
			if (Activity.class.isInstance(getContext())) {
				Activity activity = (Activity) getContext();
				Intent i = new Intent(activity, BrowserDownloadActivity.class);
				activity.startActivity(i);
			}
			Analytics.logEvent3("browser_footer", "click_download");
			break;
		}
		case R.id.browser_home: {
			if (Activity.class.isInstance(getContext())) {
				Activity activity = (Activity) getContext();
				Intent i = new Intent(activity, BrowserMainActivity.class);
				activity.startActivity(i);
				// Home starts the main activity and finishes this one, so the current browser
				// screen is removed from the back stack.
				activity.finish();
			}
			Analytics.logEvent3("browser_footer", "click_home");
			break;
		}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
	}

	@Override
	public void onHistoryChanged() {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Back and forward follow canGoBack and canGoForward both when a page starts and when the
		// visited history updates.
		backButton.setEnabled(webView.canGoBack());
		forwardButton.setEnabled(webView.canGoForward());
	}

	@Override
	public void onVisitedHistoryUpdated(WebView view, String url) {
		backButton.setEnabled(webView.canGoBack());
		forwardButton.setEnabled(webView.canGoForward());
	}

	public void setBrowserMoreView(BrowserMoreView browserMoreView) {
		this.moreView = browserMoreView;
	}

	/**
	 * Toggles the red dot on the download button.
	 */
	public void setDownloadReadVisible(boolean visible) {
		downloadButton.setDotVisible(visible);
	}
}
