/*
 * Relays the group task's results to the manager's status listeners. Progress reports arriving
 * through onSuccess only go to listeners, while the final list from onCancel also replaces the
 * manager's groups, so later scanGroups calls prune instead of reloading.
 */
package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;
import java.util.List;

class BoxStatusCallback extends AsyncCallbackAdapter {
    final BoxManager manager;

    BoxStatusCallback(BoxManager manager) {
        super();
        this.manager = manager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        notifyGroupsLoaded((List<BoxGroup>) result);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCancel(Object result) {
        notifyGroupsChanged((List<BoxGroup>) result);
    }

    public synchronized void notifyGroupsLoaded(List<BoxGroup> result) {
        for(BoxManager.BoxStatusListener status: manager.statusListeners) {
            status.onGroupsLoaded(result);
        }
    }

    public synchronized void notifyGroupsChanged(List<BoxGroup> result) {
        // Set before listeners run, so getGroups already returns the new list inside
        // onGroupsChanged.
        manager.groups = result;
        for(BoxManager.BoxStatusListener status: manager.statusListeners) {
            status.onGroupsChanged(result);
        }
    }
}
