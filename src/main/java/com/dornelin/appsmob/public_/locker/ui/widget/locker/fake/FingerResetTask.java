/*
 * Delayed second half of a finger-panel scan: once startScan's delay passes, it either starts the
 * hint or consumes a cancel that stopScan set, and in both cases it ends the scan.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.fake;

class FingerResetTask implements Runnable {

    final LockerFingerFakePanel panel;

    FingerResetTask(LockerFingerFakePanel p) {
        panel = p;
    }

    @Override
    public void run() {
        if(!panel.cancelled) {
            panel.fingerWidget.startHint();
        } else {
            panel.cancelled = false;
        }
        panel.scanning = false;
    }
}
