/*
 * run clears the pending score items and builds the step list. Each step then runs synchronously
 * on the executor thread and is removed only after it finishes, so pending.size() tracks progress.
 * The task acts as every step's ScoreListener and forwards their callbacks. postStart(null) at the
 * beginning and postResult(null) at the end mark the whole sequence to its own callback.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs seven scan steps in a fixed order on the shared executor. Each step's start and result is
 * reposted to the UI thread. Pending score items are committed only when the run is not cancelled.
 */
public class SequenceScanTask extends ScanTask implements ScoreListener {
    /**
     * Steps not yet finished; the head is the step running now.
     */
    private List<ScanTask> pending = new ArrayList<>();
    private int total;
    private boolean cancelled;
    /**
     * Guards start against submitting twice; cleared before the final result is posted.
     */
    private boolean running;

    public SequenceScanTask(ScoreListener callback) {
        super(callback);
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        super.start();
    }

    @Override
    public void run() {
        ScoreManager.getInstance().clearPending();
        pending.clear();
        postStart(null);
        
        pending.add(new PermissionScanTask(this));
        pending.add(new AppScanTask(this));
        pending.add(new ImageScanTask(this));
        pending.add(new VideoScanTask(this));
        pending.add(new CacheScanTask(this));
        pending.add(new ProtectionScanTask(this));
        pending.add(new BrowserScanTask(this));
        total = pending.size();
        
        // cancelled is checked only between steps, so a step that is already running finishes
        // first.
        while (!pending.isEmpty() && !cancelled) {
            Logger.log("HomeTaskProxy run : " + pending.size());
            pending.get(0)
                   .setDelayResult(delayResult)
                   .run();
            // Removed after it runs, so getProgress counts a step as done only once it has
            // finished.
            pending.remove(0);
        }
        if (!cancelled) {
            ScoreManager.getInstance().commitPending();
            // Cleared before postResult, so isFinished is already true when the final result
            // arrives.
            running = false;
            postResult(null);
        } else {
            // On cancel nothing is committed and the remaining steps are dropped.
            pending.clear();
            running = false;
        }
    }

    @Override
    public void onScoreClick(ScoreInfo item) {
        if (!cancelled) {
            AppRuntime.postToUi(new StartNotifier(this, item));
        }
    }

    @Override
    public void onScoreAction(ScoreInfo item) {
        if (!cancelled) {
            AppRuntime.postToUi(new ResultNotifier(this, item));
        }
    }

    public int getProgress() {
        int loaded = 0;
        try {
            // Integer division happens first. With total 7, 100/7 is 14, so progress steps 0, 14,
            // ..., 98 and never reaches 100. Before run sets total it is 0, and the
            // ArithmeticException is caught, returning 0.
            loaded = (100 / total) * (total - pending.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loaded;
    }
    
    public boolean isFinished() {
        // Before the first run, pending is empty and running is false, so a sequence that was
        // created but not started reports finished.
        return pending.isEmpty() && !running;
    }
    
    public void cancel() {
        cancelled = true;
    }
}
