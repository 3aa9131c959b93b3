/*
 * Runs the app, image, video and browser steps back to back on the caller's thread and collects
 * each step's reported ScoreInfo through onScoreAction. Afterwards it clears ScoreManager and
 * hands the collected list to the listener. It passes null as its own callback, so it reports
 * nothing upward through ScanTask.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;

import java.util.ArrayList;
import java.util.List;

public class FullScanTask extends ScanTask implements ScoreListener {
    private ResultListener listener;
    private List<ScoreInfo> results;
    
    public FullScanTask() {
        super(null);
    }
    
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // A new list for each run; onScoreAction relies on run having created it.
        results = new ArrayList<>();
        new AppScanTask(this).run();
        new ImageScanTask(this).run();
        new VideoScanTask(this).run();
        new BrowserScanTask(this).run();
        // Runs after every step has queued its pending items and before the listener is told.
        ScoreManager.getInstance().clearAll();
        if (listener != null) {
            listener.onResult(results);
        }
    }
    
    /**
     * Step starts are ignored; only results are collected.
     */
    @Override
    public void onScoreClick(ScoreInfo item) {
        
    }

    @Override
    public void onScoreAction(ScoreInfo item) {
        results.add(item);
    }

    public interface ResultListener {
        public void onResult(List<ScoreInfo> list);
    }
}
