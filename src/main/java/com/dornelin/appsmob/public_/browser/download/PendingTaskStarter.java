package com.dornelin.appsmob.public_.browser.download;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.f_2;
import com.liulishuo.filedownloader.q;
import com.liulishuo.filedownloader.x;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

class PendingTaskStarter extends f_2 {

    final DownloadManager manager;

    PendingTaskStarter(DownloadManager manager) {
        this.manager = manager;
    }

    /**
     * Builds every queued record into one batch for q. It then empties the queue under the same
     * lock, so each record is handed over only once.
     */
    @Override
    public void a() {
        if(!manager.queuedTasks.isEmpty()){
            synchronized (manager.lock) {
                q dq = new q(manager);
                List<a_2> ts = new ArrayList<a_2>();
                for(DownloadRecord dr : manager.queuedTasks) {
                    a_2 task = x.a().a(dr.url).a(dr.path);
                    ts.add(task);
                }

                dq.a(ts).a();
                manager.queuedTasks.clear();
            }
        }
    }

    @Override
    public void b() {
    }

}
