/*
 * No-op implementation of each AsyncCallback method, so listeners override only what they need.
 */
package com.dornelin.appsmob.public_.utils.task;

public class AsyncCallbackAdapter<S, F, C> implements AsyncCallback<S, F, C> {
    @Override
    public void onFailure(F failure) {

    }

    @Override
    public void onCancel(C cancel) {

    }

    @Override
    public void onSuccess(S success) {

    }
}
