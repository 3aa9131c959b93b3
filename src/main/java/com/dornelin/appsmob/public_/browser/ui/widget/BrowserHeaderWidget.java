/*
 * Top browser bar showing the current URL, a load progress bar, a reload/stop button and a collect
 * button. setWebView registers it for errors and progress on the BrowserWebView. The page start,
 * finish and error callbacks keep the loading flag that decides whether the button stops or
 * reloads. onPageStarted and the collect button both use the BrowserCollectWidget, so
 * setBrowserCollectWidget must be called before pages load or collect is tapped. Tapping the URL
 * text opens BrowserSearchActivity with that text.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserSearchActivity;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserNavigationListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.ProgressListener;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

public class BrowserHeaderWidget extends FrameLayout implements View.OnClickListener,
		ProgressListener, BrowserNavigationListener {

	private TextView searchText;

	private ImageView siteIcon;

	private ImageButton reloadButton;

	private ProgressBar progressBar;

	private BrowserWebView webView;

	/**
	 * True from onPageStarted until onPageFinished or onReceivedError.
	 */
	private boolean loading;
	
	private BrowserCollectWidget collectWidget;

	public BrowserHeaderWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.widget_browser_header,
				this, true);
		siteIcon = (ImageView) findViewById(R.id.browser_icon);
		searchText = (TextView) findViewById(R.id.browser_search);
		searchText.setOnClickListener(this);
		// The reload/stop button reuses the ib_search_clear id, and onClick switches on that id.
		reloadButton = (ImageButton) findViewById(R.id.ib_search_clear);
		reloadButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.browser_progress);
		findViewById(R.id.browser_collect).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.browser_collect: {
			collectWidget.setVisibility(View.VISIBLE);
			break;
		}
		case R.id.browser_search: {
			// Passes the displayed URL so the search screen opens with it filled in, and requires
			// an Activity context.
			BrowserSearchActivity.start((Activity) getContext(),
					searchText.getText().toString());
			Analytics.EventBuilder e = new Analytics.EventBuilder("browser_head").putParam(
					"search", searchText.getText().toString());
			Analytics.logEvent2(e);
			break;
		}
		case R.id.ib_search_clear: {
			// Stopping halts the load and pauses WebView timers, which on Android applies to all
			// WebViews in the process. It then calls onPageFinished directly to hide the progress
			// bar, switch back to the retry icon and clear loading.
			if (loading) {
				webView.stopLoading();
				webView.pauseTimers();
				onPageFinished(webView, webView.getUrl());
				Analytics.logEvent3("browser_head", "stop");
			} else {
				webView.reload();
				Analytics.logEvent3("browser_head", "start");
			}
			break;
		}
		}
	}

	public void setBrowserCollectWidget(BrowserCollectWidget widget){
		this.collectWidget = widget;
	}
	
	public void setWebView(BrowserWebView webView) {
		this.webView = webView;
		this.webView.addOnErrorListener(this);
		this.webView.addProgressListener(this);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		loading = false;
		// The site icon is disabled on error and enabled again by the next onPageStarted.
		siteIcon.setEnabled(false);
		progressBar.setVisibility(View.GONE);
		reloadButton.setImageResource(R.drawable.icon_browser_retry2);
	}

	@Override
	public void onHistoryChanged() {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		loading = false;
		progressBar.setVisibility(View.GONE);
		reloadButton.setImageResource(R.drawable.icon_browser_retry2);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
		// Progress is reset for each new page, so a bar left over from the previous page doesn't
		// show.
		progressBar.setProgress(0);
		siteIcon.setEnabled(true);
		searchText.setText(url);
		reloadButton.setImageResource(R.drawable.icon_browser_cancle);
		loading = true;
		
		// Passes each started URL to the collect widget, so it always holds the current page.
		this.collectWidget.setUrl(url);
	}

	@Override
	public void onProgressChanged(String url, int progress) {
		// Passes the value straight to the ProgressBar, which keeps it within the bar's range.
		progressBar.setProgress(progress);
	}
}
