/*
 * Base for background jobs. start3 runs the subclass's run on one shared executor thread.
 * onSuccess2, onFailure2 and onCancel2 wrap a value in a Dispatch and deliver it to every
 * registered AsyncCallback. priority picks the delivery thread, and a single lock guards the
 * listener list both while it changes and while callbacks run.
 */
package com.dornelin.appsmob.public_.utils.task;

import android.os.Looper;

import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步，回调job，根据指定的线程，将结果回调给监听者
 */
public abstract class AsyncTask2<S, F, C> implements Runnable {

    /**
     * A single thread shared by all instances, so started tasks run one after another in the order
     * they were submitted.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    // 1: 在主线程时直接回调，否则投递后回调；2: 在当前线程直接回调
    private int priority = 1;

    private final Object lock = new Object();

    private final ArrayList<AsyncCallback<S, F, C>> listeners = new ArrayList<AsyncCallback<S, F, C>>();


    public AsyncTask2 start3() {
        executor.execute(this);
        return this;
    }


    public AsyncTask2 setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Null and listeners already present by equals are ignored, so each is notified once per
     * dispatch.
     */
    public AsyncTask2 addListener(AsyncCallback<S, F, C> listener) {
        if (listener != null) {
            synchronized (lock) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
        return this;
    }

    public void removeListener(AsyncCallback<S, F, C> listener) {
        if (listener != null) {
            synchronized (lock) {
                listeners.remove(listener);
            }
        }
    }

    public void clearListeners() {
        synchronized (lock) {
            listeners.clear();
        }
    }

    public void onFailure2(F failure) {
        dispatch(new Dispatch<F>(failure, FRAMEWORK_CALLBACK_TYPE_FAILURE));
    }


    public void onSuccess2(S success) {
        dispatch(new Dispatch<S>(success, FRAMEWORK_CALLBACK_TYPE_SUCCESS));
    }

    public void onCancel2(C cancelled) {
        dispatch(new Dispatch<C>(cancelled, FRAMEWORK_CALLBACK_TYPE_CANCEL));
    }

    /**
     * A priority other than 1 or 2 matches no case, and the event is dropped without delivery.
     */
    private void dispatch(Dispatch event) {
        switch (priority) {
            case 1:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    event.run();
                } else {
                    // A posted event reads the listener list only when it runs on the UI thread,
                    // so listeners added or removed in between are honoured.
                    AppRuntime.postToUi(event);
                }
                break;
            case 2:
                event.run();
                break;
        }
    }

    private class Dispatch<T> implements Runnable {
        private T value;
        private int type;

        public Dispatch(T value, int type) {
            this.value = value;
            this.type = type;
        }

        @Override
        public void run() {

            // Callbacks run while lock is held. Java monitors are reentrant, so a callback on the
            // same thread can still add or remove listeners, but another thread doing so waits
            // until every callback returns.
            synchronized (lock) {
                // Each dispatch iterates its own copy of listeners. Callbacks that add or remove
                // listeners, or dispatch again, therefore don't disturb the loop.
                ArrayList<AsyncCallback<S, F, C>> snapshot = new ArrayList<AsyncCallback<S, F, C>>(listeners);
                AsyncCallback<S, F, C> listener;
                for (Iterator<AsyncCallback<S, F, C>> iterator = snapshot.iterator(); iterator.hasNext(); ) {
                    listener = iterator.next();
                    switch (type) {
                        case FRAMEWORK_CALLBACK_TYPE_FAILURE:
                            listener.onFailure((F) value);
                            break;
                        case FRAMEWORK_CALLBACK_TYPE_SUCCESS:
                            listener.onSuccess((S) value);
                            break;
                        case FRAMEWORK_CALLBACK_TYPE_CANCEL:
                            listener.onCancel((C) value);
                            break;
                    }
                }
            }

        }
    }

    /**
     * Type codes that Dispatch.run matches to choose which AsyncCallback method receives the
     * value.
     */
    private static final int FRAMEWORK_CALLBACK_TYPE_FAILURE = 0x1;
    private static final int FRAMEWORK_CALLBACK_TYPE_SUCCESS = 0x2;
    private static final int FRAMEWORK_CALLBACK_TYPE_CANCEL = 0x3;


}
