/*
 * Static helpers for file names and paths: extracting an extension, listing the files under a
 * directory tree, picking non-clashing paths for new or hidden copies, and looking up a MIME type.
 * getExtension feeds getMimeType, which reads the same AcceptedMimeTypes rows as FileIconMapper.
 * The path helpers only probe the file system with exists, and uniqueFilePath also creates missing
 * parent directories. None of them creates the file itself.
 */
package com.dornelin.appsmob.public_.box.c.b;

import android.text.TextUtils;

import com.dornelin.appsmob.public_.config.AppConstants;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * File utilities.
 *
 */
public class FileUtils {
    /**
     * Returns the trimmed text after the last dot, or null when there is no dot. For example,
     * "archive." gives "" and ".hidden" gives "hidden".
     */
    public static String getExtension(String displayName) {
        String ext;
        int dotPos = displayName.lastIndexOf(".");

        if (dotPos != -1) {
            ext = displayName.substring(dotPos + 1, displayName.length()).trim();
        } else {
            ext = null;
        }
        return ext;
    }

    /**
     * Breadth-first walk: the dirs queue holds directories still to list, and only non-directory
     * paths are returned, in visit order. The filter is applied at every level, so a directory it
     * rejects is never entered.
     */
    public static List<String> listFilesRecursive(String directoryPath, FileFilter filter) {
        List<String> files = new ArrayList<>();
        File rootDir = new File(directoryPath);
        if (rootDir.exists()) {
            LinkedList<File> dirs = new LinkedList<>();
            final File[] rootFiles = rootDir.listFiles(filter);
            // listFiles returns null when the path is not a directory or cannot be read; the empty
            // list is returned in that case.
            if (rootFiles == null) {
                return files;
            }
            for (File file : rootFiles) {
                if (file.isDirectory()) {
                    dirs.add(file);
                } else {
                    files.add(file.getPath());
                }
            }

            while (!dirs.isEmpty()) {
                final File dir = dirs.removeFirst();
                final File[] dirFiles = dir.listFiles(filter);
                // An unreadable subdirectory is skipped rather than ending the walk.
                if (dirFiles == null) {
                    continue;
                }
                for (File file : dirFiles) {
                    if (file.isDirectory()) {
                        dirs.add(file);
                    } else {
                        files.add(file.getPath());
                    }
                }
            }
        }
        return files;
    }

    // Returns the first free ".privacy" path inside the hidden directory named after the file's parent folder.
    public static String getPrivacyFilePath(File file) {
        String filePath;
        // The parent folder's name is appended to fileDir as a plain string, so for
        // /sdcard/DCIM/a.jpg the folder is fileDir + "DCIM".
        String dirPath =  AppConstants.DirPaths.fileDir+ file.getParentFile().getName();
        int i = 0;
        for( ; ; ) {
            File resultFile;
            if (i == 0) {
                // Every ".privacy" already in the name is removed first, so the suffix is never
                // doubled: "a.jpg.privacy" stays "a.jpg.privacy".
                resultFile = new File(dirPath, file.getName().replace(".privacy", "") + ".privacy");
            } else {
                // Later tries put a counter before the suffix: a.jpg(1).privacy, a.jpg(2).privacy,
                // and so on until a name does not exist.
                resultFile = new File(dirPath, file.getName().replace(".privacy", "")  + "(" + i + ")"  + ".privacy");
            }
            if (!resultFile.exists()) {
                filePath = resultFile.getPath();
                break;
            } else {
                i = i + 1;
            }
        }

        return filePath;
    }

    public static String uniqueFilePath(String path) {
        File fileToCreate = new File(path);
        // Missing parent directories are created as a side effect; the file itself is not created.
        if (!fileToCreate.getParentFile().exists()) {
            fileToCreate.getParentFile().mkdirs();
        }
        // Numbered copies keep the original extension: "name(1).ext".
        String name = fileToCreate.getName();
        int dotPos = name.lastIndexOf(".");
        String baseName = dotPos != -1 ? name.substring(0, dotPos) : name;
        String ext = dotPos != -1 ? name.substring(dotPos) : "";
        int i = 1;
        // Example: if "/d/photo.jpg" exists, the result is "/d/photo(1).jpg", then
        // "/d/photo(2).jpg". Each try is built from the base name, so counters do not stack.
        while (fileToCreate.exists()) {
            fileToCreate = new File(fileToCreate.getParent(),
                    baseName + "(" + i + ")" + ext);
            i++;
        }
        return fileToCreate.getPath();
    }

    public static String getMimeType(String displayName) {
        String ext;

        ext = getExtension(displayName);

        if (!TextUtils.isEmpty(ext)) {
            for (String[] mimeTypes : AcceptedMimeTypes.table) {
                if (ext.equals(mimeTypes[0])) {
                    return mimeTypes[1];
                }
            }
        }
        return "*/*";
    }
}
