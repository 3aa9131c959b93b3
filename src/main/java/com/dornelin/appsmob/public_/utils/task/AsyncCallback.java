package com.dornelin.appsmob.public_.utils.task;

/**
 * Result callbacks of AsyncTask2. The calling thread depends on the task's priority.
 */
public interface AsyncCallback<S, F, C> {

    /**
     * 失败回调，在指定线程回调
     * @param failure
     */
    void onFailure(F failure);

    /**
     * 取消回调，在指定线程回调
     * @param cancel
     */
    void onCancel(C cancel);


    /**
     * 任务结束之后的处理，回调线程可以在指定线程回调
     * @param success
     */
    void onSuccess( S success);

}
