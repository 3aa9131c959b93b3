/*
 * Accepts any entry whose name ends in ".privacy", ignoring both dir and the owner it keeps.
 */
package com.dornelin.appsmob.public_.locker.config;

import java.io.File;
import java.io.FilenameFilter;

class PrivacyFileFilter implements FilenameFilter {

    final ThemeSourceFinder.FileThemeSource owner;

    PrivacyFileFilter(ThemeSourceFinder.FileThemeSource owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".privacy");
    }
}
