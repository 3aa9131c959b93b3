package com.dornelin.appsmob.public_.box.ui.loader;

import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import java.io.File;
import java.util.Iterator;

class FileCheckThread extends Thread {
    final BoxManager manager;

    FileCheckThread(BoxManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (this) {
            Iterator<FileEntry> i = manager.files.iterator();
            while(i.hasNext()) {
                // Entries are matched by destPath; missing ones are removed from the shared list
                // itself, the same object listeners received earlier.
                File f = new File(i.next().destPath);
                if (!f.exists()) {
                    i.remove();
                }
            }
            // Listeners are told once, after the whole pass, through the UI queue rather than
            // on this thread.
            AppRuntime.postToUi(new ListUpdateNotifier(this));
        }
    }
}
