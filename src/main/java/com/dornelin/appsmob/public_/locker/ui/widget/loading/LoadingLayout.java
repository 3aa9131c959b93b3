/*
 * Full-size frame that holds one LoadingView and passes a listener and stop requests on to it.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.loading;

import android.content.Context;
import android.widget.FrameLayout;

public class LoadingLayout extends FrameLayout
{
    private LoadingView.AnimLoadListener listener;
    private LoadingView    loadingView;

    public LoadingLayout(Context context)
    {
        super(context);
        this.initView(context);
    }

    public void setOnAnimLoadListener(LoadingView.AnimLoadListener animLoadListener)
    {
        listener = animLoadListener;
    }

    /**
     * Replaces any earlier child with a new LoadingView that gets the listener held at this
     * moment, so setOnAnimLoadListener must come first to take effect; the constructor's call runs
     * with no listener.
     */
    public void initView(Context context)
    {
        removeAllViews();
        loadingView = new LoadingView(context);
        loadingView.setOnAnimLoadListener(listener);
        addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void stopLoading()
    {
        if(loadingView!=null)
        {
            loadingView.requestStop();
        }
    }
}
