/*
 * Copies the files of the given media items from their stored location into the shared directory,
 * then delivers file URIs for the copies through onCancel2 once every item has been tried. Both
 * branches pick a free name in the share directory and copy the file, and the image branch also
 * rewrites the copy's header with the item's fileEncode value.
 */
package com.dornelin.appsmob.public_.box.media2;

import android.net.Uri;

import com.dornelin.appsmob.public_.box.file.FileHelper;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.crypto.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies each item's file from destPath into shareDir and reports the new locations as file URIs.
 * The hidden file stays at destPath.
 */
public class FileCopyTask extends com.dornelin.appsmob.public_.utils.task.AsyncTask2<Uri, Integer, ArrayList<Uri>> {

    private List<MediaItem> items;
    /**
     * Chooses the branch used for every item: true runs the image copy with its header step, and
     * false runs the plain copy.
     */
    private boolean images;

    public FileCopyTask(boolean images, List<MediaItem> items) {
        this.images = images;
        this.items = items;
    }

    @Override
    public void run() {
        ArrayList<Uri> uris = new ArrayList<>();
        // Items whose destPath file is missing are skipped. Only successful copies add a URI.
        for (MediaItem item : items) {
            if (images) {
                File file = new File(item.destPath);
                if (file.exists()) {
                    File file1 = new File(AppConstants.DirPaths.shareDir, item.title);
                    File file2 = file1;
                    if (!file2.getParentFile().exists())
                        file2.getParentFile().mkdirs();

                    // 目标已存在时在文件名前加时间哈希前缀
                    while (file2.exists()) {
                        // Each pass prefixes the current candidate's name, so prefixes pile up: a
                        // clash on photo.jpg tries H1_photo.jpg, and if that also exists it tries
                        // H2_H1_photo.jpg, where H1 and H2 are hashes of the clock at each pass.
                        file2 = new File(file2.getParentFile().getPath(),
                                HashUtils.hash(""+System.currentTimeMillis()) + "_" + file2.getName());
                    }

                    // A failed copy adds nothing and is not reported, and the loop moves on to the
                    // next item.
                    if (FileUtils.copy(file, file2)) {
                        file1 = file2;
                        // Image files get a header written with item.fileEncode after the copy.
                        // The video branch skips this.
                        FileHelper.writeHeader(file1, item.fileEncode);
                        uris.add(Uri.fromFile(file1));
                    }
                }
            } else {
                File file = new File(item.destPath);
                if (file.exists()) {
                    File file1 = new File(AppConstants.DirPaths.shareDir, item.title);
                    File file2 = file1;
                    if (!file2.getParentFile().exists())
                        file2.getParentFile().mkdirs();

                    while (file2.exists()) {
                        file2 = new File(file2.getParentFile().getPath(),
                                HashUtils.hash(""+System.currentTimeMillis()) + "_" + file2.getName());
                    }

                    if (FileUtils.copy(file, file2)) {
                        file1 = file2;
                        uris.add(Uri.fromFile(file1));
                    }
                }
            }
        }

        // The list holds URIs only for copies that succeeded, so it can be shorter than items, or
        // empty.
        onCancel2(uris);
    }
}
