package com.dornelin.appsmob.public_.helper.scan.task;

import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;

/**
 * Carries one step's start to SequenceScanTask.postStart on the UI thread. A null callback makes it a
 * no-op.
 */
class StartNotifier implements Runnable {
    final SequenceScanTask sequence;
    final ScoreInfo item;

    StartNotifier(SequenceScanTask sequence, ScoreInfo scanItem) {
        this.sequence = sequence;
        item = scanItem;
    }

    @Override
    public void run() {
        sequence.postStart(item);
    }
}
