/*
 * Lists download records as a RecyclerView through MasterListView. Every row holder registers
 * itself with DownloadManager when created and is remembered in holders, so onDetachedFromWindow
 * can unregister them all. Each holder receives events for every task and acts only when the task
 * id equals the hash of the record it currently shows. bind draws the starting state, either from
 * the record's status while DownloadManager is running or from the file on disk otherwise, and row
 * clicks pause, resume or open the file.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.download.DownloadManager;
import com.dornelin.appsmob.public_.browser.download.DownloadManager.DownloadListener2;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.home.MasterListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowserDownloadListView extends MasterListView {

    private List<DownloadRecord> downloads = new ArrayList<>();
    /**
     * Holders are added here once each in their constructor; this list is the only way
     * onDetachedFromWindow can reach them to unregister.
     */
    private List<DownloadViewHolder> holders = new ArrayList<>();

    public BrowserDownloadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setAdapter(new DownloadAdapter());
    }

    public void setDownloads(List<DownloadRecord> downloadList) {
        this.downloads.clear();
        this.downloads.addAll(downloadList);
        refreshAdapter();
    }

    /**
     * The screen is gone: its rows stop listening to DownloadManager.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (DownloadViewHolder holder : holders) {
            DownloadManager.getInstance().removeListener(holder);
        }
    }

    class DownloadAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DownloadAdapter.this.createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadAdapter.this.bind((DownloadViewHolder) holder, position);
        }

        public DownloadViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(BrowserDownloadListView.this.getContext()).inflate(R.layout.widget_item_download, null));
        }

        public void bind(DownloadViewHolder holder, int position) {
            holder.bind(downloads.get(position));
        }

        @Override
        public int getItemCount() {
            return downloads == null ? 0 : downloads.size();
        }
    }

    /**
     * Row holder that is also a download listener, registered once per holder in the constructor
     * and removed when the list leaves the window.
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener2 {

        private DownloadRecord item;
        private BrowserDownloadWidget widget;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            widget = (BrowserDownloadWidget) itemView;
            widget.setOnClickListener(this);
            widget.setProgressClickListener(this);
            DownloadManager.getInstance().addListener(this);
            holders.add(this);
        }

        public void bind(final DownloadRecord p_item) {
            // Holders are reused for different rows, so item changes here; the id check in the
            // listener methods then follows the newly bound record.
            item = p_item;
            widget.bind(item);
            // While DownloadManager is running, the record's status decides the state: -3 shows
            // finished, -1 failed and -2 the downloading view, and any other value shows a
            // percentage.
            if (DownloadManager.isRunning()) {
                final byte state = item.getStatus();
                if (state == -3) {
                    // completed
                    widget.showFinished();
                } else if (state == -1) {
                    // failed
                    widget.showFailed();
                } else if (state == -2) {
                    // paused
                    widget.showDownloading();
                } else {
                    // For example, 5242880 of 10485760 bytes gives 0.5 and shows 50. If both
                    // counts are 0, the float division yields NaN, which the int cast turns into
                    // 0. The speed of -1 stands in for no speed reading.
                    final float progress = (float) item.getDownloadedBytes() / item.getTotalBytes();
                    widget.showProgress((int) (progress * 100), -1L);
                }
            } else {
                // When DownloadManager is not running, a file at the record's path counts as
                // finished; otherwise the stored byte counts give the percentage.
                if (FileUtils.exists(item.path)) {
                    widget.showFinished();
                } else {
                    final float progress = (float) item.getDownloadedBytes() / item.getTotalBytes();
                    widget.showProgress((int) (progress * 100), -1L);
                }
            }
        }

        @Override
        public void onPaused(com.liulishuo.filedownloader.BaseDownloadTask task) {
            // Every holder receives every task's events, so this id check keeps a row from showing
            // another download's state.
            if (task.getId() == item.getHash()) {
                widget.showDownloading();
            }
        }

        @Override
        public void onError(com.liulishuo.filedownloader.BaseDownloadTask task) {
            if (task.getId() == item.getHash()) {
                widget.showFailed();

                Analytics.logEvent2(
                        new Analytics.EventBuilder("browser_download")
                                .putParam("fail", item.url));
            }
        }

        @Override
        public void onCompleted(com.liulishuo.filedownloader.BaseDownloadTask task) {
            if (task.getId() == item.getHash()) {
                widget.showFinished();

                Analytics.logEvent2(
                        new Analytics.EventBuilder("browser_download")
                                .putParam("finish", item.url));
            }
        }

        @Override
        public void onProgress(com.liulishuo.filedownloader.BaseDownloadTask task, int percent) {
            if (task.getId() == item.getHash()) {
                // Unlike bind, live progress comes with the task's current speed.
                widget.showProgress(percent, task.getSpeed());
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pb_item_download_state:
                    // -2: paused
                    if (item.getStatus() == -2) {
                        DownloadManager.getInstance().resume(item);
                        Analytics.logEvent2(
                                new Analytics.EventBuilder("browser_download")
                                        .putParam("start", item.url));
                    } else {
                        DownloadManager.getInstance().pause(item);
                        Analytics.logEvent2(
                                new Analytics.EventBuilder("browser_download")
                                        .putParam("pause", item.url));
                    }
                    break;
                case R.id.iv_item_download_failed:
                    DownloadManager.getInstance().resume(item);
                    Analytics.logEvent2(
                            new Analytics.EventBuilder("browser_download")
                                    .putParam("restart", item.url));
                    break;
                default:
                    // Opening is tried only when the file exists, so tapping an unfinished row
                    // does nothing. The record's type is used as the MIME type, and any exception
                    // from building or starting the intent, such as no app handling that type,
                    // ends in a toast.
                    if (FileUtils.exists(item.path)) {
                        try {
                            final Intent intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setDataAndType(Uri.fromFile(new File(item.path)), item.type);
                            BrowserDownloadListView.this.getContext().startActivity(intent);

                            Analytics.logEvent2(
                                    new Analytics.EventBuilder("browser_download")
                                            .putParam("open", item.url));
                        } catch (Exception ex) {
                            ToastDialogs.showToast(R.string.pf_share_noapp);
                        }
                    }
                    break;
            }
        }
    }
}
