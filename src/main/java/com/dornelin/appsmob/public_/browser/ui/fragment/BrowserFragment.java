/*
 * Hosts the in-app browser page. Once the view exists, it finds its widgets, wires the web view
 * into the header, footer and error view, and hands the collect widget to the header. The fragment
 * registers itself on the web view for downloads, page loads and titles, and title and history
 * events start BrowserQueryTask tasks. A web download runs through a chain of classes: this class
 * checks the target file, then DownloadConfirmCallback, DownloadConfirmClickListener and
 * DownloadExistCallback each handle one asynchronous step. Any loadUrl call made before the view
 * exists is held and replayed in onViewCreated.
 */
package com.dornelin.appsmob.public_.browser.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.download.DownloadManager.DownloadListener2;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.task.BrowserDbTask;
import com.dornelin.appsmob.public_.browser.task.BrowserQueryTask;
import com.dornelin.appsmob.public_.browser.ui.chrome.util.BrowserUrlUtils;
import com.dornelin.appsmob.public_.browser.ui.webclient.BrowserPageListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.IconListener;
import com.dornelin.appsmob.public_.browser.ui.webclient.TitleListener;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserCollectWidget;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserFooterWidget;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserHeaderWidget;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserMoreView;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserWebErrorView;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserWebView;
import com.dornelin.appsmob.public_.browser.download.DownloadManager;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class BrowserFragment extends FragmentBackHandler implements DownloadListener, DownloadListener2, BrowserPageListener, IconListener, TitleListener {

    /**
     * Raw url from a loadUrl call that arrived while webView was still null; it is resolved only
     * when onViewCreated replays it.
     */
    private String pendingUrl;

    private BrowserWebView webView;
    private BrowserMoreView moreView;
    private BrowserWebErrorView errorView;
    private BrowserHeaderWidget headerWidget;
    BrowserFooterWidget footerWidget;
    private BrowserCollectWidget collectWidget;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        this.collectWidget = (BrowserCollectWidget) v.findViewById(R.id.view_collect);

        this.webView = (BrowserWebView) v.findViewById(R.id.browser_core);
        this.webView.setDownloadListener(this);
        this.webView.setOnWebLoadListener(this);
        this.webView.setOnTitleListener(this);
        this.webView.addOnPageLoadListener(this);

        this.headerWidget = (BrowserHeaderWidget) v.findViewById(R.id.browser_search_box);
        this.headerWidget.setBrowserCollectWidget(collectWidget);
        this.headerWidget.setWebView(this.webView);

        this.footerWidget = (BrowserFooterWidget) v.findViewById(R.id.brower_footer);
        // moreView is assigned inside this call, and handleBackPress reads it, so the lookup must
        // stay here or move earlier.
        this.footerWidget.setBrowserMoreView(this.moreView = (BrowserMoreView) v.findViewById(R.id.browser_more_view));
        this.footerWidget.setWebView(this.webView);

        this.errorView = (BrowserWebErrorView) v.findViewById(R.id.web_error_view);
        this.errorView.setBrowserWebView(this.webView);

        // The held url is resolved with the fragment's own context, not the one passed to loadUrl.
        if (pendingUrl != null) {
            this.webView.loadUrl(BrowserUrlUtils.resolve(getContext(), pendingUrl));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browser, container, false);
    }

    /**
     * Loads now if the view is built, otherwise stores the url unresolved, so only the last early
     * call survives.
     */
    public void loadUrl(Context context, String url) {
        if (webView != null) {
            this.webView.loadUrl(BrowserUrlUtils.resolve(context, url));
        } else {
            pendingUrl = url;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.collectWidget.refresh();
        // Registered while the page is in front, so the footer download indicator can follow
        // download state through onError and onCompleted; onPause removes it.
        DownloadManager.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance().removeListener(this);
    }

    @Override
    protected boolean handleBackPress() {
        boolean isHandle = true;
        if (collectWidget.getVisibility() == View.VISIBLE) {
            this.collectWidget.setVisibility(View.GONE);
        } else if (moreView.getVisibility() == View.VISIBLE) {
            this.moreView.hideMenu();
        } else if (webView.canGoBack()) {
            this.webView.goBack();
        } else {
            isHandle = super.handleBackPress();
        }
        return isHandle;
    }

    @Override
    public void onIconReceived(String url, Bitmap icon) {
        HistoryItem.cacheIcon(url, icon);
    }

    @Override
    public void onTitleReceived(String url, String title) {
        this.collectWidget.updateTitle(url, title);
        BrowserQueryTask.replaceUrl(url, title).start3();
    }

    @Override
    public void onVisitedHistoryUpdated(WebView view, String url) {
        BrowserQueryTask.removeUrl(url).start3();
    }

    /**
     * Pause and progress events are not used on this page; only the footer indicator reacts, in
     * onError and onCompleted.
     */
    @Override
    public void onPaused(BaseDownloadTask task) {

    }

    @Override
    public void onError(BaseDownloadTask task) {
        this.footerWidget.setDownloadReadVisible(!DownloadManager.getInstance().isIdle());
    }

    @Override
    public void onCompleted(BaseDownloadTask task) {
        this.footerWidget.setDownloadReadVisible(!DownloadManager.getInstance().isIdle());
    }

    @Override
    public void onProgress(BaseDownloadTask task, int percent) {

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        final DownloadRecord info = new DownloadRecord(url, mimeType);
        if (FileUtils.exists(info.path)) {
            ToastDialogs.showToast(R.string.download_exist);
        } else {
            Analytics.logEvent2(
                    new Analytics.EventBuilder("browser_download")
                            .putParam("click_download", url));

            BrowserDbTask.isDownloadUrl(info).addListener(new DownloadConfirmCallback(this, mimeType, url, contentLength)).start3();
        }
    }
}
