/*
 * Detail screen for a store theme that drives a single button through four states: download,
 * downloading with a percent, apply, and applied. The starting state comes from whether the
 * downloaded file exists and is active, or else from ThemeDownloadManager's progress for the
 * theme's URL. onResume then overrides it when a package named by the theme's zip name is
 * installed. Download progress arrives through the DownloadListener2 callbacks and package
 * installs through PackageChangeReceiver, and each path sets state before calling updateButton.
 * Apply tries a direct save first and falls back to DownloadApplyRunnable on a worker.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.store.download.DownloadListener2;
import com.dornelin.appsmob.public_.store.download.ThemeDownloadManager;
import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.store.ui.adapter.ImageUrlAdapter;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

@SuppressLint("ValidFragment")
public class OnlineThemeDetailFragment extends FragmentBackHandler implements View.OnClickListener, DownloadListener2 {

    // Button states: not downloaded, downloading, downloaded (ready to apply), applied
    static final int DOWNLOAD_STATE_NONE = 1;
    static final int DOWNLOAD_STATE_DOWNLOADING = 2;
    static final int DOWNLOAD_STATE_DOWNLOADED = 3;
    static final int DOWNLOAD_STATE_APPLIED = 4;

    /**
     * Package-private because DownloadApplyResultRunnable and PackageChangeReceiver set it before
     * calling updateButton.
     */
    int state;
    /**
     * Last whole percent reported for this theme's download, shown only in the downloading state.
     */
    private int progress;
    ThemeItem theme;
    TextView downloadButton;
    private ProgressBar progressBar;
    /**
     * Created with the fragment, so the same instance is registered in onViewCreated and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);


    /**
     * Used by the fragment manager when it recreates the screen. The theme is kept in the
     * arguments only and read from them when the view is created.
     */
    public OnlineThemeDetailFragment() {
    }

    public OnlineThemeDetailFragment(ThemeItem theme) {
        Bundle args = new Bundle();
        args.putParcelable("data", theme);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        theme = getArguments().getParcelable("data");
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_store_theme_online_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager preview = (ViewPager) view.findViewById(R.id.preview_pager);
        preview.setAdapter(new ImageUrlAdapter(theme.pics));
        downloadButton = (TextView) view.findViewById(R.id.downloadButton);
        downloadButton.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        String basePath = theme.getDownloadPath();
        // A downloaded file counts as a native theme, hence the true flag when checking whether it
        // is active.
        if (FileUtils.exists(basePath)) {
            if (ThemeManager.getInstance().isThemeActive(basePath, true)) {
                state = DOWNLOAD_STATE_APPLIED;
            } else {
                state = DOWNLOAD_STATE_DOWNLOADED;
            }
        } else {
            // A positive progress for the download URL means a download started earlier is still
            // running: for example, 35 resumes as downloading at 35%. Zero or less means none.
            int p = ThemeDownloadManager.getInstance().getProgress(theme.download);
            if (p > 0) {
                state = DOWNLOAD_STATE_DOWNLOADING;
                progress = p;
            } else {
                state = DOWNLOAD_STATE_NONE;
            }
            // The download listener is added only when the file is missing, since only then can a
            // download still complete for this screen.
            ThemeDownloadManager.getInstance().addListener(this);
        }
        updateButton();
        IntentFilter filter = new IntentFilter();
        // Watches for newly installed packages so the button switches to Apply when the theme's
        // package arrives. The receiver is unregistered in onDestroyView().
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        getContext().registerReceiver(packageReceiver, filter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // An installed theme package takes precedence over the file-based state set in
        // onViewCreated, so returning from an install shows Apply or Applied.
        if(AppUtils.isPackageInstalled(getContext(), theme.getZipName())){
            if(ThemeManager.getInstance().isThemeActive(theme.getZipName(), false)){
                state =  DOWNLOAD_STATE_APPLIED;
            }else{
                state = DOWNLOAD_STATE_DOWNLOADED;
            }
            updateButton();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThemeDownloadManager.getInstance().removeListener(this);
        getContext().unregisterReceiver(packageReceiver);
    }

    @Override
    public void onClick(View v) {
        // Only the none and downloaded states act. updateButton leaves the button disabled in the
        // downloading and applied states, so no action is taken there.
        switch (state) {
            case DOWNLOAD_STATE_NONE:
                // The state moves to downloading before the request starts, so the button is
                // already disabled and a second tap cannot start another download.
                state = DOWNLOAD_STATE_DOWNLOADING;
                updateButton();
                ThemeDownloadManager.getInstance().download(theme.download);
                Analytics.logEvent2(new Analytics.EventBuilder("theme")
                        .putParam("click_download", theme.getBasePath()));
                break;
            case DOWNLOAD_STATE_DOWNLOADED:
                // When the theme is already active, or saving the downloaded file succeeds, the
                // button shows it applied and the success toast shows. Otherwise the button is
                // disabled until DownloadApplyResultRunnable re-enables it.
                if (!ThemeManager.getInstance().isThemeActive(theme.getZipName(), false)
                        && !ThemeManager.getInstance().saveTheme(theme.getDownloadPath(), true)) {
                    downloadButton.setEnabled(false);
                    AppRuntime.postToWorker(new DownloadApplyRunnable(this));
                } else {
                    state = DOWNLOAD_STATE_APPLIED;
                    updateButton();
                    Toast.makeText(AppRuntime.getContext(), R.string.applay_success, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onProgress(String url, float progress) {
        // Events for other URLs are ignored. The float is truncated, so 42.7 shows as 42%.
        if (url.equals(theme.download)) {
            this.progress = (int) progress;
            updateButton();
        }
    }

    @Override
    public void onComplete(String url) {
        if (url.equals(theme.download)) {
            // Completion only enables Apply; nothing is saved until the button is tapped.
            state = DOWNLOAD_STATE_DOWNLOADED;
            updateButton();
        }
    }

    @Override
    public void onFail(String url) {
        if (url.equals(theme.download)) {
            Toast.makeText(AppRuntime.getContext(), R.string.download_error, Toast.LENGTH_SHORT).show();
            // A failed download returns to the none state, so the button offers the download
            // again.
            state = DOWNLOAD_STATE_NONE;
            updateButton();
        }
    }

    /**
     * Maps state to the button's enabled flag, its text and the progress bar. It needs the views
     * found in onViewCreated, so it must not run before them. In the downloading state the text is
     * the downloading string followed by the percent, such as " (42%)".
     */
    public void updateButton() {
        switch (state) {
            case DOWNLOAD_STATE_NONE:
                downloadButton.setEnabled(true);
                progressBar.setProgress(0);
                downloadButton.setText(R.string.download);
                break;
            case DOWNLOAD_STATE_DOWNLOADING:
                downloadButton.setEnabled(false);
                progressBar.setProgress(progress);
                downloadButton.setText(getResources().getString(R.string.downloading) + " (" + progress + "%)");

                break;
            case DOWNLOAD_STATE_DOWNLOADED:
                downloadButton.setEnabled(true);
                downloadButton.setText(R.string.applay);
                progressBar.setProgress(100);
                break;
            case DOWNLOAD_STATE_APPLIED:
                downloadButton.setEnabled(false);
                downloadButton.setText(R.string.had_applay);
                progressBar.setProgress(100);
                break;
        }
    }
}
