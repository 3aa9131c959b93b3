/*
 * Posted by FileCheckThread through AppRuntime.postToUi after its pass; hands the manager's pruned
 * file list to each list listener.
 */
package com.dornelin.appsmob.public_.box.ui.loader;

class ListUpdateNotifier implements Runnable {
    final FileCheckThread thread;

    ListUpdateNotifier(FileCheckThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        for(BoxManager.BoxListListener listener: thread.manager.listListeners) {
            listener.onFilesChanged(thread.manager.files);
        }
    }
}
