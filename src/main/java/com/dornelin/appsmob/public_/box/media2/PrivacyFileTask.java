/*
 * Manages hidden documents in the background by listing them, hiding files by moving them under
 * the privacy folder, restoring them to their original path, or deleting them. MediaStoreManager
 * keeps one record per hidden file, matched by destPath. Each mode changes the disk and that
 * record together, reports every entry through onSuccess2 or onFailure2, and then delivers the
 * list through onCancel2.
 */
package com.dornelin.appsmob.public_.box.media2;

import android.media.MediaScannerConnection;

import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.c.b.FileIconMapper;
import com.dornelin.appsmob.public_.box.media.MediaStoreManager;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class PrivacyFileTask extends com.dornelin.appsmob.public_.utils.task.AsyncTask2<FileEntry, FileEntry, List<FileEntry>> {

    /**
     * Mode 0 also picks up .privacy files on disk that have no record, but no factory creates it:
     * createLoadPrivacyFiles uses mode 1, which returns the records alone.
     */
    public static final int MODE_LOAD_PRIVACY_FILES_ONLY = 1;
    public static final int MODE_LOAD_PRIVACY_FILES = 0;
    public static final int MODE_HIDE_FILES = 2;
    public static final int MODE_RESTORE_FILES = 3;
    public static final int MODE_DELETE_FILES = 4;

    private int mode;
    private List<FileEntry> items;

    public PrivacyFileTask(int mode, List<FileEntry> items) {
        this.mode = mode;
        this.items = items;
    }

    public static PrivacyFileTask createLoadPrivacyFiles() {
        return new PrivacyFileTask(MODE_LOAD_PRIVACY_FILES_ONLY, null);
    }
    public static PrivacyFileTask createHideFiles(List<FileEntry> items) {
        return new PrivacyFileTask(MODE_HIDE_FILES, items);
    }
    public static PrivacyFileTask createDeleteFiles(List<FileEntry> items) {
        return new PrivacyFileTask(MODE_DELETE_FILES, items);
    }
    public static PrivacyFileTask createRestoreFiles(List<FileEntry> items) {
        return new PrivacyFileTask(MODE_RESTORE_FILES, items);
    }


    @Override
    public void run() {
        switch (this.mode) {
            case MODE_LOAD_PRIVACY_FILES : { //扫描私密文件夹
                List<FileEntry> items = MediaStoreManager.getInstance().getFiles();
                List<String> paths = com.dornelin.appsmob.public_.box.c.b.FileUtils.listFilesRecursive(AppConstants.DirPaths.fileDir,
                                                    new PrivacyFileFilter(this));
                if (paths != null) {
                    // Drops every path that already has a record with the same destPath, at a cost
                    // that grows as paths times records.
                    for (Iterator<String> iterator = paths.iterator(); iterator.hasNext(); )
                    {
                        String path = iterator.next();
                        for (FileEntry item : items) {
                            if (path.equals(item.destPath)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }

                    // If the listing is null or every file already has a record, nothing is
                    // delivered for this run.
                    if (!paths.isEmpty()) {
                        for (String path : paths) {
                            FileEntry entry = new FileEntry();
                            entry.destPath = path;
                            // Removing every ".privacy" in the path recovers the visible name. For
                            // example, fileDir/Docs/a.pdf.privacy gives name a.pdf and a path of
                            // documentDir followed by Docs/a.pdf, because only the parent folder's
                            // name is kept.
                            File file = new File(path.replace(".privacy", ""));
                            entry.name = file.getName();
                            entry.iconResId = FileIconMapper.iconForFile(file);
                            entry.path = AppConstants.DirPaths.documentDir + file.getParentFile().getName() + File.separator + file.getName();

                            // Found entries only join the returned list, and nothing here stores a
                            // record for them.
                            items.add(entry);
                        }


                        onCancel2(items);

                    }
                }
                break;
            }
            case MODE_LOAD_PRIVACY_FILES_ONLY :
                onCancel2(MediaStoreManager.getInstance().getFiles());
                break;
            case MODE_HIDE_FILES:
                for (FileEntry entry : items) {
                    File sourceFile = new File(entry.path);

                    // A source that no longer exists counts as success and is skipped without
                    // touching the record.
                    if (!sourceFile.exists()) {
                        onSuccess2(entry);
                        continue;
                    }

                    File destFile = new File(entry.destPath);
                    String destPath_ = com.dornelin.appsmob.public_.box.c.b.FileUtils.getPrivacyFilePath(destFile);
                    // destPath is replaced by the form getPrivacyFilePath returns, so the record
                    // and the move below use the same path.
                    if (!(destFile.getPath().equals(destPath_))) {
                        entry.destPath = destPath_;
                        destFile = new File(entry.destPath);
                    }

                    // The record is written before the move, so a file is never moved without a
                    // record, and a failed insert leaves the file in place.
                    if (!MediaStoreManager.getInstance().hasFile(entry)) {
                        if (!MediaStoreManager.getInstance().insertFile(entry)) {
                            onFailure2(entry);
                            continue;
                        }
                    }

                    if (!destFile.getParentFile().exists())
                        destFile.getParentFile().mkdirs();

                    // renameTo moves the file without copying it and returns false rather than
                    // throwing when the move cannot be made.
                    if (sourceFile.renameTo(destFile)) {
                        onSuccess2(entry);
                    } else {
                        // This undoes the record for the failed move, and it also removes a record
                        // that hasFile found before this call.
                        MediaStoreManager.getInstance().deleteFile(entry);
                        onFailure2(entry);
                    }
                }

                onCancel2(items);
                break;
            case MODE_RESTORE_FILES:
                for (FileEntry entry : items) {
                    File sourceFile = new File(entry.destPath);
                    // A missing hidden file counts as restored, and its record is kept.
                    if (!sourceFile.exists()) {
                        onSuccess2(entry);
                        continue;
                    }

                    // The target is derived from the original path by uniqueFilePath rather than
                    // taken as it is.
                    File destFile = new File(com.dornelin.appsmob.public_.box.c.b.FileUtils.uniqueFilePath(entry.path));
                    if (sourceFile.renameTo(destFile)) {
                        //scan files
                        MediaStoreManager.getInstance().deleteFile(entry);
                        MediaScannerConnection.scanFile(AppRuntime.getContext(),
                                new String[]{destFile.getPath()},
                                null, null);

                        onSuccess2(entry);
                    } else {
                        onFailure2(entry);
                    }
                }
                onCancel2(items);
                break;

            case MODE_DELETE_FILES : {
                for (FileEntry entry : items) {
                    // A failed delete keeps the record, so the entry still shows as hidden.
                    if (FileUtils.delete(entry.destPath)) {
                        MediaStoreManager.getInstance().deleteFile(entry);
                        onSuccess2(entry);
                    } else {
                        onFailure2(entry);
                    }
                }
                onCancel2(items);
                break;
            }
        }
    }

}
