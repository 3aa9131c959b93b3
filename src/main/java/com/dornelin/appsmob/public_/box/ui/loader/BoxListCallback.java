/*
 * Takes the file list delivered through onCancel, stores it as the manager's files and passes it
 * to each list listener.
 */
package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;
import java.util.List;

class BoxListCallback extends AsyncCallbackAdapter {
    final BoxManager manager;

    BoxListCallback(BoxManager manager) {
        super();
        this.manager = manager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCancel(Object result) {
        onFilesLoaded((List<FileEntry>) result);
    }

    public void onFilesLoaded(List<FileEntry> result) {
        // Stored before listeners run, so a listener reading the manager sees the new list.
        manager.files = result;
        for(BoxManager.BoxListListener listener: manager.listListeners) {
            listener.onFilesChanged(result);
        }
    }
}
