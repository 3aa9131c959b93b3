/*
 * Counts images. run starts an album query whose QueryCallback picks either a recent-media loader
 * or a folder loader. ItemCallback or BucketCallback then append what they receive into images.
 * Once the query call returns, the list decides SAFE or DANGER, is queued as a HideImageItem, and
 * its size becomes the extra count.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaAlbumLoader;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.HideImageItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageScanTask extends ScanTask {
    /**
     * Package-visible so the callback classes can append to it; recreated by each run.
     */
    List<MediaItem> images;
    private ScoreInfo scanItem;
    /**
     * Package-visible so QueryCallback can attach these two to the second loader it starts.
     */
    AsyncCallbackAdapter bucketCallback = new BucketCallback(this);
    AsyncCallbackAdapter itemCallback = new ItemCallback(this);
    private AsyncCallbackAdapter queryCallback = new QueryCallback(this);

    public ImageScanTask(ScoreListener callback) {
        super(callback);
        scanItem = new ScoreInfo(R.drawable.icon_scan_image, AppRuntime.getContext().getResources().getString(R.string.scan_analyze_pics));
    }

    @Override
    public void run() {
        postStart(scanItem);
        super.run();
        images = new ArrayList<>();
        MediaAlbumLoader.createImageAlbumLoader()
                .addListener(queryCallback)
                .setPriority(2)
                .run();
        ScoreManager.getInstance().addPending(new HideImageItem(images.isEmpty(), images));
        // A single image found gives DANGER.
        if (images.isEmpty()) {
            level = ScoreInfo.ScoreState.SAFE;
        } else {
            level = ScoreInfo.ScoreState.DANGER;
        }
        scanItem.extra = images.size();
        postResult(scanItem);
    }
}
