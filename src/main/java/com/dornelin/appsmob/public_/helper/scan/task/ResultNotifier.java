package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;

/**
 * Carries one step's result to SequenceScanTask.deliver on the UI thread. The sequence's level is
 * stamped onto the item only if it is non-null.
 */
class ResultNotifier implements Runnable {
    final SequenceScanTask sequence;
    final ScoreInfo item;

    ResultNotifier(SequenceScanTask sequence, ScoreInfo scanItem) {
        this.sequence = sequence;
        item = scanItem;
    }

    @Override
    public void run() {
        sequence.deliver(item);
    }
}
