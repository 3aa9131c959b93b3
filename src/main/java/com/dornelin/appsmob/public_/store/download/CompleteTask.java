package com.dornelin.appsmob.public_.store.download;

/**
 * Delivers onComplete on the UI thread; listener must be non-null.
 */
class CompleteTask implements Runnable {

    final ThemeDownloadTask task;

    CompleteTask(ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onComplete(task.themeName);
    }

}
