/*
 * Accepts every directory, so a recursive listing can descend into it, and every file whose name
 * ends in .privacy.
 */
package com.dornelin.appsmob.public_.box.media2;

import java.io.File;
import java.io.FileFilter;

class PrivacyFileFilter implements FileFilter {
    final PrivacyFileTask task;
    PrivacyFileFilter(PrivacyFileTask task) {
        super();
        this.task = task;
    }


    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().endsWith(".privacy");
    }

}
