package com.dornelin.appsmob.public_.boost.engine.loader;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * 基于AsyncTask实现的异步加载器
 * @param <T> the type of result to be returned.
 */
public abstract class AsyncLoader<T>  {
    /**
     * Keeps the last delivered value after the listener has been called.
     */
    protected T result;
    private final Executor executor;
    /**
     * Set only by load; cleared only by deliverResult and onLoadCancelled. While it is true,
     * load() does nothing.
     */
    private boolean loading;
    private ResultListener<T> listener;
    private LoadTask loadTask;

    public void setListener(ResultListener<T> listener) {
        this.listener = listener;
    }

    public interface ResultListener<T> {
        public void onResult(T result);
    }

    /**
     * The executor decides whether loads run serially or in parallel with other AsyncTasks.
     */
    public AsyncLoader(Executor executor) {
        this.executor = executor;
    }

    /**
     * Call on the start point of this class. If it is already in a loading task, the load action
     * to be ignored.
     *
     * @see AsyncTask#executeOnExecutor(Executor, Object[])
     * @see AsyncTask#SERIAL_EXECUTOR
     * @see AsyncTask#THREAD_POOL_EXECUTOR
     */
    public void load() {
        if (!loading) {
            loading = true;
            loadTask = new LoadTask();
            loadTask.executeOnExecutor(executor);
        }
    }

    /**
     * callback before the {@link #loadInBackground()} start.
     */
    protected void onLoadStart() {
    }

    protected abstract T loadInBackground();

    /**
     * callback after loading task is cancelled.
     */
    protected void onLoadCancelled() {
        loading = false;
    }

    /**
     * Delivers the result to the registered listener once loadInBackground has completed.
     *
     * @param result the result to be delivered
     */
    protected void deliverResult(T result) {
        // The result is stored before the listener runs, so the listener can read it.
        loading = false;
        this.result = result;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * 基于AsyncTask实现的异步加载任务
     */
    final class LoadTask extends AsyncTask<Void, Void, T> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onLoadStart();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            onLoadCancelled();
        }

        @Override
        protected T doInBackground(Void... params) {
            return loadInBackground();
        }

        @Override
        protected void onPostExecute(T data) {
            super.onPostExecute(data);
            deliverResult(data);
        }
    }
}
