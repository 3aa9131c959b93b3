/*
 * Runnable that LoadingView posts when its animation ends; when run, it calls the view's
 * onAnimFinished listener if one is set.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.loading;

class AnimEndNotifier implements Runnable
{
    final LoadingView loadingView;

    AnimEndNotifier(LoadingView loadingView)
    {
        this.loadingView = loadingView;
    }

    @Override
    public void run()
    {
        if (loadingView.animListener != null)
            loadingView.animListener.onAnimFinished();
    }
}
