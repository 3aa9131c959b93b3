/*
 * Finds theme sources of two kinds: installed packages answering the theme action with
 * CATEGORY_INFO, and ".privacy" files in the theme directory. Each source is created on first use
 * and reused by later calls on the same finder.
 */
package com.dornelin.appsmob.public_.locker.config;

import android.content.Context;
import android.content.Intent;

import com.dornelin.appsmob.public_.utils.common.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeSourceFinder {

    private Context context;

    private String themeAction;

    private String themeDirectory;

    private ThemeSource packageSource;

    private ThemeSource fileSource;

    public ThemeSourceFinder(Context context, String action, String rootDir) {
        this.themeAction = action;
        this.context = context;
        this.themeDirectory = rootDir;
    }

    public List<String> listPackageThemes() {
        packageSource = packageSource == null ? new PackageThemeSource(themeAction, context) : packageSource;
        return packageSource.listThemes();
    }
    public List<String> listFileThemes(){
        fileSource = fileSource == null ? new FileThemeSource(themeDirectory) : fileSource;
        return fileSource.listThemes();
    }

    public interface ThemeSource {
        public List<String> listThemes();
    }

    public class PackageThemeSource implements ThemeSource {

        private String action;
        private Context context;

        public PackageThemeSource(String action, Context context) {
            this.action = action;
            this.context = context;
        }

        @Override
        public List<String> listThemes() {
            Intent intent = new Intent(action);
            intent.addCategory(Intent.CATEGORY_INFO);
            // The query is built from the configured action plus CATEGORY_INFO; the package list
            // itself comes from AppUtils.queryPackages.
            return AppUtils.queryPackages(context, intent);
        }
    }

    public class FileThemeSource implements ThemeSource {

        private String directory;

        public FileThemeSource(String directory) {
            this.directory = directory;
        }

        @Override
        public List<String> listThemes() {
            File dir = new File(directory);
            File[] files = dir.listFiles(new PrivacyFileFilter(this));
            // listFiles returns null when the path is not a readable directory. That case and a
            // directory with no matching files both return null rather than an empty list, so
            // callers must check for null. Paths follow listFiles order, which is unspecified.
            if (files != null && files.length > 0) {
                List<String> pathes = new ArrayList<String>();
                for (File f : files) {
                    pathes.add(f.getPath());
                }
                return pathes;
            }
            return null;
        }

    }

}
