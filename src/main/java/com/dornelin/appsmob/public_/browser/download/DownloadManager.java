/*
 * Wraps FileDownloader as one shared manager that starts, pauses and resumes downloads for
 * DownloadRecord entries and forwards progress to registered listeners. Construction initialises
 * the library and binds its service. Records enqueued before the service connects wait in
 * queuedTasks until PendingTaskStarter starts them as one batch. Every enqueued record also sits
 * in tasks until completed or error removes the one whose hash equals the task id, and isIdle
 * reads that list. The lock object guards queuedTasks and listener iteration, while removal from
 * tasks synchronizes on the manager itself.
 */
package com.dornelin.appsmob.public_.browser.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dornelin.appsmob.public_.browser.model.DownloadRecord;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager extends FileDownloadSampleListener {

    /**
     * Created lazily by getInstance on first call, so that first call also binds the download
     * service.
     */
    private static DownloadManager instance;
    private List<DownloadListener2> listeners;

    public static DownloadManager getInstance(){
        if(instance == null) instance = new DownloadManager();
        return instance;
    }

    /**
     * Field initializers run before this body, so downloadListener already holds the
     * PendingTaskStarter when it is registered here; its connected callback is what drains
     * queuedTasks.
     */
    private DownloadManager(){
        FileDownloader.init(AppRuntime.getContext());
        FileDownloader.getImpl().bindService();
        FileDownloader.getImpl().addServiceConnectListener(downloadListener);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Logger.log("paused :" + task.getUrl());
        if(listeners != null){
            synchronized (lock){
                for(DownloadListener2 l : listeners){
                    l.onPaused(task);
                }
            }
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The fraction is computed as a float and truncated to a whole percent. For example, 512
        // of 2048 bytes gives 0.25 and 25, and 2047 of 2048 gives 99. With totalBytes 0 and
        // soFarBytes 0 the result is NaN, which casts to 0.
        float rate = (float) soFarBytes/totalBytes;
        int progress = (int) (rate * 100);
        Logger.log("progress :" + task.getUrl() + " , " + progress + ", " + soFarBytes + ", " + totalBytes);
        if(listeners != null){
            synchronized (lock){
                for(DownloadListener2 l : listeners){
                    l.onProgress(task, progress);
                }
            }
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        Logger.log("completed :" + task.getUrl());
        // Dropping the finished record from tasks is what lets isIdle report true once nothing is
        // left.
        synchronized (this){
            for(DownloadRecord dr : tasks ){
                // Matches by hash equal to task.getId(). The break is needed because removing inside a
                // for-each and then continuing throws ConcurrentModificationException.
                if(dr.getHash() == task.getId()) {
                    tasks.remove(dr);
                    break;
                }
            }
        }
        if(listeners != null){
            synchronized (lock){
                for(DownloadListener2 l : listeners){
                    l.onCompleted(task);
                }
            }
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable throwable) {
        Logger.log("error :" + task.getUrl() + ", " + throwable.getMessage());
        // Same removal as in completed, so a failed download no longer keeps isIdle false.
        synchronized (this){
            for(DownloadRecord dr : tasks ){
                if(dr.getHash() == task.getId()) {
                    tasks.remove(dr);
                    break;
                }
            }
        }
        if(listeners != null){
            synchronized (lock){
                for(DownloadListener2 l : listeners){
                    l.onError(task);
                }
            }
        }
    }

    /**
     * contains uses equals, so a listener added twice is stored once, and a single removeListener
     * call drops it.
     */
    public void addListener(DownloadListener2 listener){
        if(listeners == null) listeners = new ArrayList<DownloadListener2>();
        if(listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(DownloadListener2 listener){
        if(listeners != null) listeners.remove(listener);
    }


    private FileDownloadConnectListener downloadListener = new PendingTaskStarter(this);
    Object lock = new Object();
    List<DownloadRecord> queuedTasks = new ArrayList<DownloadRecord>();
    private List<DownloadRecord> tasks = new ArrayList<DownloadRecord>();

    /**
     * While the service is connected the download starts at once with this manager as its
     * listener; otherwise it waits for the connect callback. The record joins tasks in both cases,
     * so isIdle stays false until it completes or fails.
     */
    public void enqueue(DownloadRecord dr) {
        if(isRunning()){
            FileDownloader.getImpl().create(dr.url).setPath(dr.path).setListener(this).start();
        }else {
            // service not connected yet: started once the connection comes up
            synchronized (lock) {
                queuedTasks.add(dr);
            }
        }
        tasks.add(dr);
    }

    public static boolean isRunning() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /**
     * Does nothing when the service is not connected. Unlike enqueue, nothing is queued and the
     * record is not added to tasks.
     */
    public void resume(DownloadRecord dr) {
        if(isRunning()){
            FileDownloader.getImpl().create(dr.url).setPath(dr.path).setListener(this).start();
        }
    }

    public void pause(DownloadRecord dr) {
        if(isRunning()){
            // The record's hash serves as the FileDownloader id, the same value that completed and
            // error compare with task.getId().
            FileDownloader.getImpl().pause(dr.getHash());
        }
    }

    /**
     * Paused downloads stay in tasks, so this becomes true only when every enqueued record has
     * completed or failed.
     */
    public boolean isIdle() {
        return tasks.isEmpty();
    }

    /**
     * Receives the events this manager forwards from FileDownloader; onProgress gets the whole
     * percent computed in progress.
     */
    public interface DownloadListener2 {

        void onPaused(BaseDownloadTask task);
        void onProgress(BaseDownloadTask task, int progress);
        void onError(BaseDownloadTask task);
        void onCompleted(BaseDownloadTask task);
    }
}
