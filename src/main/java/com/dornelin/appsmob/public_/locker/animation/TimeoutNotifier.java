/*
 * Shared repeating task that calls onTimeout on every registered listener each time doWork runs,
 * holding the instance lock the whole time. A listener is added at most once. add and remove lock
 * the same object, so list changes from other threads wait until a running notification has
 * finished.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.locker.data.util.RepeatingTask;

import java.util.ArrayList;
import java.util.List;

public class TimeoutNotifier extends RepeatingTask {

    private static TimeoutNotifier instance;
    private List<TimeoutListener> listeners = new ArrayList<>();

    private TimeoutNotifier() {
        super(300);
    }

    public TimeoutNotifier addListener(TimeoutListener timeoutListener) {
        synchronized (this) {
            if (!this.listeners.contains(timeoutListener)) {
                this.listeners.add(timeoutListener);
            }
            return this;
        }
    }

    public TimeoutNotifier removeListener(TimeoutListener timeoutListener) {
        synchronized (this) {
            this.listeners.remove(timeoutListener);
            return this;
        }
    }

    public static TimeoutNotifier getInstance() {
        if (instance == null) {
            instance = new TimeoutNotifier();
        }
        return instance;
    }

    @Override
    public void doWork() {
        synchronized (this) {
            // A listener that adds or removes listeners from inside onTimeout changes this list
            // mid-iteration on the same thread, which the reentrant lock does not prevent.
            for (TimeoutListener listener : this.listeners) {
                listener.onTimeout();
            }
        }
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
