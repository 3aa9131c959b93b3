package com.dornelin.appsmob.public_.store.download;

/**
 * Delivers onFail on the UI thread; listener must be non-null.
 */
class FailTask implements Runnable {

    final ThemeDownloadTask task;

    FailTask(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onFail(task.themeName);
    }
}
