/*
 * Shows the same clean result screen on the lock screen. A CleanResultController builds the view
 * and is unregistered only when the fragment itself is destroyed, not its view, and the back key
 * returns to the lock screen's main fragment.
 */
package com.dornelin.appsmob.public_.boost.clean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.CleanResultController;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.utils.base.BaseFragment;

/**
 * 锁屏界面中的清理页
 */
public class CleanLockerFragment extends BaseFragment{

    private CleanResultController cleanView = new CleanResultController();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Paints the whole window in the primary colour behind the result view.
        getActivity().getWindow().getDecorView().setBackgroundResource(R.color.colorPrimary);
        cleanView.setActivity(getActivity());
        return cleanView.createView(inflater,container);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cleanView.unregister();
    }

    @Override
    public boolean isBackHandled()
    {
        // Consumes the back key only when hosted by LockerScreenActivity; otherwise the base class
        // decides.
        if (LockerScreenActivity.class.isInstance(getActivity())){
            ((LockerScreenActivity)getActivity()).showMainFragment();
            return true;
        }
        return super.isBackHandled();
    }
}
