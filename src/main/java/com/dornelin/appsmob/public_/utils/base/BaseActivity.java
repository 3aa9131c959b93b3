/*
 * Base activity that keeps a reference to the BaseFragment most recently started in it, which
 * fragments report from onStart through OnFragmentStartListener. A WindowEventWatcher is
 * registered only while the activity is attached to its window, and when triggered it calls
 * closeFragment. A back press goes to that fragment first, then to the framework fragment back
 * stack, then to the default behaviour.
 */
package com.dornelin.appsmob.public_.utils.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

public class BaseActivity extends Activity implements BaseFragment.OnFragmentStartListener {
    private WindowEventWatcher lifecycleHelper = new ActivityLifecycleHelper(this);
    protected BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        lifecycleHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lifecycleHelper.unregister(this);
    }

    protected void closeFragment() {
        if(fragment != null)
            fragment.dismiss();
    }

    @Override
    public void onFragmentStarted(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // With no tracked fragment, back gets the default behaviour. If a tracked fragment does
        // not consume back, the back stack is popped, or the activity handles back itself when the
        // stack count is 0.
        if(fragment != null){
            if(fragment.isBackHandled())
                return;
        }else{
            super.onBackPressed();
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else
            getFragmentManager().popBackStack();
    }
}
