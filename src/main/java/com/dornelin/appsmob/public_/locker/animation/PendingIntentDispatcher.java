/*
 * Posted to the UI thread once the helper is ready, it passes each queued intent back to dispatch
 * with its stored action and then removes it from the queue. HashMap iteration has no set order,
 * so the replay order need not match the arrival order.
 */
package com.dornelin.appsmob.public_.locker.animation;

import android.content.Intent;

import java.util.Iterator;

class PendingIntentDispatcher implements Runnable {

    private LockerUiServiceHelper helper;

    PendingIntentDispatcher(LockerUiServiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (!this.helper.pendingIntents.isEmpty()) {
            Iterator<Intent> it = this.helper.pendingIntents.keySet().iterator();
            while (it.hasNext()) {
                Intent intent = it.next();
                this.helper.dispatch(intent, this.helper.pendingIntents.get(intent));
                it.remove();
            }
        }
    }
}
