/*
 * Runs on its own thread, prunes each of the manager's groups in place by dropping entries whose
 * path no longer names an existing file, then posts a BoxUpdateNotifier to report the pruned
 * groups.
 */
package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import java.io.File;
import java.util.Iterator;

class BoxFileCheckThread extends Thread {
    final BoxManager manager;

    BoxFileCheckThread(BoxManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (this) {
            for (BoxGroup group: manager.groups) {
                Iterator<FileEntry> i = group.items.iterator();
                while (i.hasNext()) {
                    File f = new File(i.next().path);
                    if (!f.exists()) {
                        // Removing through the iterator keeps the ongoing traversal valid.
                        i.remove();
                    }
                }
            }
            AppRuntime.postToUi(new BoxUpdateNotifier(this));
        }
    }
}
