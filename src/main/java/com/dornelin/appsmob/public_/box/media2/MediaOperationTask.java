/*
 * Runs one batch operation on media items in the background: hiding, restoring or deleting images
 * and videos, or only removing their rows from the system media store. Each item is reported on
 * its own through onSuccess2 or onFailure2, and after the loop the whole input array is delivered
 * through onCancel2. Hiding moves the file to destPath, records it in MediaStoreManager and then
 * drops the system row matched by dataPath. Restoring reverses the file move, removes the record
 * and rescans dataPath, and MediaScanListener writes the item's saved values back to the system
 * row once the scan completes.
 */
package com.dornelin.appsmob.public_.box.media2;

import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.box.file.FileHelper;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.media.MediaStoreManager;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

/**
 * 图片删除和隐藏任务
 */
public class MediaOperationTask extends com.dornelin.appsmob.public_.utils.task.AsyncTask2<MediaItem, MediaItem, MediaItem[]> {

    /**
     * Only some modes have a factory method.
     */
    public static final int MODE_HIDE_IMAGES = 0x01;
    public static final int MODE_RESTORE_IMAGES = 0x02;
    public static final int MODE_DELETE_IMAGES = 0x03;
    public static final int MODE_UNLIST_IMAGES = 0x04;

    public static final int MODE_HIDE_VIDEOS = 0x0B;
    public static final int MODE_RESTORE_VIDEOS = 0x0C;
    public static final int MODE_DELETE_VIDEOS = 0x0D;
    public static final int MODE_UNLIST_IMAGE_ROWS = 0x0E;

    /**
     * Holds the batch as passed to the factory, which run reads in order and hands back unchanged
     * through onCancel2.
     */
    private MediaItem[] items;
    /**
     * Holds one of the MODE_ constants, and a value that matches no case makes run do nothing and
     * deliver nothing.
     */
    private int mode;


    private MediaOperationTask(int mode, MediaItem...items) {
        this.mode = mode;
        this.items = items;
    }

    /**
     * Each factory fixes the mode, and an empty argument list makes run deliver just the empty
     * array.
     */
    public static MediaOperationTask hideImages(final MediaItem...items) {
        return new MediaOperationTask(MODE_HIDE_IMAGES, items);
    }

    public static MediaOperationTask restoreImages(MediaItem...items) {
        return new MediaOperationTask(MODE_RESTORE_IMAGES, items);
    }

    public static MediaOperationTask deleteImages(MediaItem...items) {
        return new MediaOperationTask(MODE_DELETE_IMAGES, items);
    }

    public static MediaOperationTask hideVideos(MediaItem...items) {
        return new MediaOperationTask(MODE_HIDE_VIDEOS, items);
    }

    public static MediaOperationTask restoreVideos(MediaItem...items) {
        return new MediaOperationTask(MODE_RESTORE_VIDEOS, items);
    }

    public static MediaOperationTask deleteVideos(MediaItem...items) {
        return new MediaOperationTask(MODE_DELETE_VIDEOS, items);
    }

    @Override
    public void run() {
        switch (mode) {
            case MODE_HIDE_IMAGES :
                // For each item the order is to move the file, add the app record and then delete
                // the system row, and each step runs only if the one before it succeeded.
                for (final MediaItem item : items) {
                    if (item == null) return;

                    if (FileHelper.hideFileWithHeader(item)) { //开始加密文件
                        //插入隐藏图片
                        if (MediaStoreManager.getInstance().insertImage(item)) {
                            //从数据库删除图片
                            AppRuntime.getContext().getContentResolver()
                                    .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
                                                            new String[]{item.dataPath});
                            onSuccess2(item);
                        } else {
                            // This is a rollback that moves the file back after a failed insert,
                            // and its result is ignored because the item is reported as failed
                            // either way.
                            if (FileHelper.restoreFileWithHeader(item)) {//解密文件
                            }
                            onFailure2(item);
                        }
                    } else {
                        onFailure2(item);
                    }
                }
                onCancel2(items);
                break;

            case MODE_RESTORE_IMAGES :
                for (MediaItem item : items) {
                    if (FileHelper.restoreFileWithHeader(item)) { //解密文件成功
                        //从我们图片数据库中删除图片
                        MediaStoreManager.getInstance().deleteImage(item);

                        // 将原图添加到系统相册
                        MediaScanListener listener = new MediaScanListener(true, item);
                        // The scan runs asynchronously, so onSuccess2 below fires before
                        // MediaScanListener has rewritten the system row.
                        listener.startScan();

                        onSuccess2(item);
                    } else {
                        // A failed restore keeps the app record, so the item stays listed as
                        // hidden.
                        onFailure2(item);
                    }
                }
                onCancel2(items);
                break;

            // Deletes the hidden copy at destPath and removes the app-store record; a missing
            // copy is a failure.
            case MODE_DELETE_IMAGES :
                for (MediaItem item : items) { //删除隐藏的文件
                    if (FileUtils.delete(item.destPath)) {
                        MediaStoreManager.getInstance().deleteImage(item);
                        onSuccess2(item);
                    } else {
                        onFailure2(item);
                    }
                }
                onCancel2(items);
                break;

            case MODE_UNLIST_IMAGES :
                for (MediaItem item : items) {
                    // Only the system row is removed and the file at dataPath stays on disk, while
                    // a missing file counts as a failure and its row is kept.
                    if (FileUtils.exists(item.dataPath)) {
                        //从数据库删除图片
                        AppRuntime.getContext().getContentResolver()
                                .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
                                                        new String[]{item.dataPath});
                        onSuccess2(item);
                    } else {
                        onFailure2(item);
                    }
                }
                onCancel2(items);
                break;

            // Same steps as the hide-images case, but without a header and using the video
            // store. A failed insert tries restoreFile as a rollback.
            case MODE_HIDE_VIDEOS :
                for (final MediaItem item : items) {
                    if (FileHelper.hideFile(item)) {
                        if (MediaStoreManager.getInstance().insertVideo(item)) {
                            //从数据库删除视频
                            AppRuntime.getContext().getContentResolver()
                                    .delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?",
                                                            new String[]{item.dataPath});
                            onSuccess2(item);
                        } else {
                            if (FileHelper.restoreFile(item)) {//解密文件
                            }
                            onFailure2(item);
                        }
                    } else {
                        onFailure2(item);
                    }
                }
                onCancel2(items);
                break;

            case MODE_RESTORE_VIDEOS :
                for (MediaItem item : items) {
                    // Mirrors the restore-images case for videos. The scan listener gets
                    // isImage=false, so it updates the video table.
                    if (FileHelper.restoreFile(item)) { //解密文件成功
                        //从我们图片数据库中删除图片
                        MediaStoreManager.getInstance().deleteVideo(item);

                        // 将原图添加到系统相册
                        MediaScanListener listener = new MediaScanListener(false, item);
                        listener.startScan();

                        onSuccess2(item);
                    } else {
                        onFailure2(item);
                    }
                }
                onCancel2(items);
                break;

            // This is the same as the image delete case, but the record is removed from the video
            // store.
            case MODE_DELETE_VIDEOS:
                for (MediaItem item : items) { //删除隐藏的文件
                    if (FileUtils.delete(item.destPath)) {
                        MediaStoreManager.getInstance().deleteVideo(item);
                        onSuccess2(item);
                    } else {
                        onFailure2(item);
                    }
                }
                onCancel2(items);
                break;

            // This runs the same steps as MODE_UNLIST_IMAGES, also against the image table.
            case MODE_UNLIST_IMAGE_ROWS :
                for (final MediaItem item : items) {
                    if (FileUtils.exists(item.dataPath)) {
                        //从数据库删除图片
                        AppRuntime.getContext().getContentResolver()
                                .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
                                                        new String[]{item.dataPath});
                        onSuccess2(item);
                    } else {
                        onFailure2(item);
                    }
                }
                onCancel2(items);
                break;

        }

    }

    /**
     * Waits for the system scanner to index one restored file, then overwrites the scanned row
     * with the metadata the item carried while hidden. It is non-static, so each instance keeps a
     * reference to the enclosing task.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

        private MediaItem item;
        private boolean isImage;

        public MediaScanListener(boolean isImage, MediaItem item) {
            this.isImage = isImage;
            this.item = item;
        }


        public void startScan() {
            // A null MIME type array lets the scanner infer the type from the file, and this
            // listener receives the result.
            MediaScannerConnection.scanFile(AppRuntime.getContext(), new String[]{item.dataPath}, null, this);
        }


        @Override
        public void onScanCompleted(String path, Uri uri) {
            // An empty or null path leaves nothing to match, so no update is made.
            if (!TextUtils.isEmpty(path)) {
                if (this.isImage) {
                    ContentValues values = new ContentValues();
                    // The row is matched by _data against dataPath, the same path just scanned,
                    // and if the scanner created no row the update changes nothing.
                    item.writeValues(values, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
                    AppRuntime.getContext().getContentResolver()
                            .update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, "_data=?", new String[]{item.dataPath});
                } else {
                    ContentValues values = new ContentValues();
                    item.writeValues(values, MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
                    AppRuntime.getContext().getContentResolver()
                            .update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, "_data=?", new String[]{item.dataPath});
                }
            }
        }
    }
}
