/*
 * Fragment that reports itself to a BaseActivity host from onStart, so the host tracks the last
 * started fragment. isBackHandled returning false and the empty dismiss are defaults that
 * subclasses override.
 */
package com.dornelin.appsmob.public_.utils.base;

import android.app.Fragment;
import android.os.Bundle;

public class BaseFragment extends Fragment {
    private BaseActivity activity;

    public interface OnFragmentStartListener{
        void onFragmentStarted(BaseFragment fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() instanceof BaseActivity)
            activity = (BaseActivity)getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(activity != null)
            activity.onFragmentStarted(this);
    }

    public boolean isBackHandled() {
        return false;
    }

    public void dismiss(){

    }
}
