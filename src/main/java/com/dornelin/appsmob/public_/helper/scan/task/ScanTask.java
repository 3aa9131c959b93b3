/*
 * Base for scan steps. run records the start time, and subclasses call postStart before their work
 * and postResult after it. deliver stamps the step's level onto the ScoreInfo before passing it to
 * the callback. start submits the task to one static single-thread executor shared by all
 * instances, so started tasks run one at a time in submission order.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScanTask implements Runnable {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    protected boolean delayResult;
    /**
     * Set by subclasses before postResult; a null level leaves the item's state untouched.
     */
    public ScoreInfo.ScoreState level;

    private ScoreListener callback;
    private long startTime;

    public ScanTask(ScoreListener callback) {
        this.callback = callback;
    }
    
    /**
     * Returns this so the call can be chained before run.
     */
    public ScanTask setDelayResult(boolean delayResult) {
        this.delayResult = delayResult;
        return this;
    }

    public void start() {
        executor.execute(this);
    }
    
    public void postStart(ScoreInfo scanItem) {
        if (callback != null) {
            callback.onScoreClick(scanItem);
        }
    }

    public void postResult(ScoreInfo scanItem) {
        if (delayResult) {
            // keep each step running for at least one second since run() started
            long gap = 1000 - (System.currentTimeMillis() - startTime);
            if (gap > 0) {
                try {
                    Thread.sleep(gap);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            
            deliver(scanItem);
            try {
                // A fixed 50 ms pause after delivery spaces out consecutive results.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            deliver(scanItem);
        }
    }
    
    public void deliver(ScoreInfo scanItem) {
        if (callback != null) {
            // Both values must be non-null for the state to be stamped; a null item is still
            // passed to the callback.
            if (scanItem != null && level != null) {
                scanItem.state = level;
                Logger.log("scanBean.mScanType : " + scanItem.state + ", " + scanItem.title);
            }
            callback.onScoreAction(scanItem);
        }
    }
    
    @Override
    public void run() {
        startTime = System.currentTimeMillis();
    }

}
