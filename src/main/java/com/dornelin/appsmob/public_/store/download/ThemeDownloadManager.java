/*
 * Process-wide manager for theme downloads. download records the name at progress 0 and runs a
 * ThemeDownloadTask on a pool of three threads, with the manager itself as the task's listener.
 * Each callback is fanned out to the registered listeners and then updates the name's int percent
 * in progressMap, or removes the entry on completion or failure.
 */
package com.dornelin.appsmob.public_.store.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThemeDownloadManager implements DownloadListener2 {

    private static ThemeDownloadManager instance;

    private ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Theme name to whole percent; an entry exists only between download and its completion or
     * failure.
     */
    private Map<String, Integer> progressMap = new HashMap<String, Integer>();
    private List<DownloadListener2> listeners = new ArrayList<DownloadListener2>();

    public static ThemeDownloadManager getInstance() {
        if (instance == null) {
            instance = new ThemeDownloadManager();
        }
        return instance;
    }

    public void download(String name) {
        synchronized (progressMap) {
            // Calling download twice for one name resets its entry to 0 and starts a second task.
            progressMap.put(name, 0);
        }
        executor.execute(new ThemeDownloadTask(name, this));
    }

    public int getProgress(String name) {
        synchronized (progressMap) {
            // -1 means the name is not tracked: it was never downloaded, or it has already
            // completed or failed.
            int p = -1;
            if (progressMap.containsKey(name)) {
                p = progressMap.get(name);
            }
            return p;
        }
    }

    public ThemeDownloadManager addListener(DownloadListener2 listener) {
        synchronized (listeners) {
            // Returns this so calls can be chained. The list keeps duplicates, so a listener added
            // twice gets each callback twice.
            listeners.add(listener);
            return this;
        }
    }

    public void removeListener(DownloadListener2 listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onProgress(String name, float progress) {
        // Each callback walks a copy, so a listener may add or remove listeners from inside it.
        synchronized (listeners) {
            for (DownloadListener2 l : new ArrayList<DownloadListener2>(listeners)) {
                l.onProgress(name, progress);
            }
        }
        synchronized (progressMap) {
            // The float percent is truncated, so 99.9 is stored as 99.
            progressMap.put(name, (int) progress);
        }
    }

    @Override
    public void onComplete(String name) {
        synchronized (listeners) {
            for (DownloadListener2 l : new ArrayList<DownloadListener2>(listeners)) {
                l.onComplete(name);
            }
        }
        synchronized (progressMap) {
            // Removal makes getProgress return -1 right after a finish, so callers cannot tell a
            // finished name from an unknown one by progress alone.
            progressMap.remove(name);
        }
    }

    @Override
    public void onFail(String name) {
        synchronized (listeners) {
            for (DownloadListener2 l : new ArrayList<DownloadListener2>(listeners)) {
                l.onFail(name);
            }
        }
        synchronized (progressMap) {
            progressMap.remove(name);
        }
    }

}
