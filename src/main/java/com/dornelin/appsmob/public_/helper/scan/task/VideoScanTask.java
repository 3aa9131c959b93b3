/*
 * Counts videos. run starts a video album query with the query callback, and whatever the
 * callbacks have added to videos by the time that call returns decides the level. The list is
 * queued as a HideVideoItem, and its size becomes the extra count.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaAlbumLoader;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.HideVideoItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoScanTask extends ScanTask {
    /**
     * Package-visible and recreated by each run, so callbacks append to the current run's list.
     */
    List<MediaItem> videos;
    private ScoreInfo scanItem;
    AsyncCallbackAdapter bucketCallback = new GroupResultCallback(this);
    AsyncCallbackAdapter itemCallback = new ItemListCallback(this);
    private AsyncCallbackAdapter queryCallback = new EmptyCheckCallback(this);
    public VideoScanTask(ScoreListener callback) {
        super(callback);
        scanItem = new ScoreInfo(R.drawable.icon_scan_video, AppRuntime.getContext().getResources().getString(R.string.scan_analyze_vids));
    }
    
    @Override
    public void run() {
        postStart(scanItem);
        super.run();
        videos = new ArrayList<>();
        MediaAlbumLoader.createVideoAlbumLoader()
                .addListener(queryCallback)
                .setPriority(2)
                .run();
        // The first argument is true exactly when no videos were found.
        ScoreManager.getInstance().addPending(new HideVideoItem(videos.isEmpty(), videos));
        if (videos.isEmpty()) {
            level = ScoreInfo.ScoreState.SAFE;
        } else {
            level = ScoreInfo.ScoreState.DANGER;
        }
        // Example: 3 collected videos give DANGER and an extra count of 3.
        scanItem.extra = videos.size();
        postResult(scanItem);
    }
}
