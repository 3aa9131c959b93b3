/*
 * Posted by BoxFileCheckThread through AppRuntime.postToUi once its pass ends; hands the manager's
 * pruned groups to each status listener.
 */
package com.dornelin.appsmob.public_.box.ui.loader;

class BoxUpdateNotifier implements Runnable {
    final BoxFileCheckThread thread;

    BoxUpdateNotifier(BoxFileCheckThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        for (BoxManager.BoxStatusListener status: thread.manager.statusListeners) {
            status.onGroupsChanged(thread.manager.groups);
        }
    }
}
