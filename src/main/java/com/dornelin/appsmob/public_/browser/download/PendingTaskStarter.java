/*
 * Starts the downloads that DownloadManager queued while its download service was not yet
 * connected. It reads and clears the manager's queuedTasks under the manager's lock, the same lock
 * enqueue takes when it adds to the list.
 */
package com.dornelin.appsmob.public_.browser.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

class PendingTaskStarter extends FileDownloadConnectListener {

    final DownloadManager manager;

    PendingTaskStarter(DownloadManager manager) {
        this.manager = manager;
    }

    /**
     * Builds every queued record into one batch for FileDownloadQueueSet. It then empties the
     * queue under the same lock, so each record is handed over only once.
     */
    @Override
    public void connected() {
        // The emptiness check is only a shortcut; the list is read again under the lock.
        if(!manager.queuedTasks.isEmpty()){
            synchronized (manager.lock) {
                // The queue set gets the manager as its listener, so batched tasks report
                // progress, completion and errors through the same callbacks as tasks that enqueue
                // starts directly.
                FileDownloadQueueSet dq = new FileDownloadQueueSet(manager);
                List<BaseDownloadTask> ts = new ArrayList<BaseDownloadTask>();
                for(DownloadRecord dr : manager.queuedTasks) {
                    BaseDownloadTask task = FileDownloader.getImpl().create(dr.url).setPath(dr.path);
                    ts.add(task);
                }

                dq.downloadTogether(ts).start();
                manager.queuedTasks.clear();
            }
        }
    }

    /**
     * Nothing happens on disconnect; later enqueue calls queue their records again while isRunning
     * reports false.
     */
    @Override
    public void disconnected() {
    }

}
