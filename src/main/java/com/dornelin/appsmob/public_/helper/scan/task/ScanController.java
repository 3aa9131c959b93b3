/*
 * Holds one SequenceScanTask. start creates the sequence lazily and starts it, the progress and
 * finish queries delegate to it, and cancel stops and discards it so the next start builds a fresh
 * one. All access is synchronized on the controller.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class ScanController extends ScanTask {
    private SequenceScanTask sequence;
    private ScoreListener listener;

    public ScanController(ScoreListener callback) {
        super(callback);
        this.listener = callback;
    }

    @Override
    public void start() {
        synchronized (this) {
            if (sequence == null) {
                Logger.log("startScan mHomeTaskProxy == null");
                sequence = new SequenceScanTask(listener);
                // delayResult is copied only when the sequence is created; a later setDelayResult
                // on the controller does not reach an existing sequence.
                sequence.setDelayResult(delayResult);
            }
            sequence.start();
        }
    }

    public int getProgress() {
        synchronized (this) {
            if (sequence == null) {
                return 0;
            }
            return sequence.getProgress();
        }
    }
    
    public boolean isFinished() {
        synchronized (this) {
            // No sequence yet, or one just cancelled, counts as not finished.
            return sequence == null ? false : sequence.isFinished();
        }
    }
    
    public void cancel() {
        synchronized (this) {
            if (sequence != null) {
                sequence.cancel();
                // Dropping the reference means a later start builds a new sequence instead of
                // restarting the cancelled one.
                sequence = null;
                Logger.log("cancel mHomeTaskProxy == null");
            }
        }
    }
}
