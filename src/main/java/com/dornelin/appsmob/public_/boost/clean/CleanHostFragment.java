/*
 * Hosts the clean result screen inside BoostActivity. A CleanResultController builds the view and
 * is unregistered when the view is destroyed, and the back key returns to the home fragment.
 */
package com.dornelin.appsmob.public_.boost.clean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.CleanResultController;
import com.dornelin.appsmob.public_.boost.activity.BoostActivity;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

/**
 * 清理详情页
 */
public class CleanHostFragment extends FragmentBackHandler
{
    private CleanResultController cleanView = new CleanResultController();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getActivity().getWindow().getDecorView().setBackgroundResource(R.color.colorPrimary);
        // The controller gets the activity before createView, so it has it while building the
        // view.
        cleanView.setActivity(getActivity());
        return cleanView.createView(inflater, container);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        cleanView.unregister();
    }

    @Override
    protected boolean handleBackPress()
    {
        // Returns true after switching to the home fragment, so the back press is consumed; in any
        // other activity the base handler decides.
        if (BoostActivity.class.isInstance(getActivity()))
        {
            ((BoostActivity) getActivity()).showHomeFragment();
            return true;
        }
        return super.handleBackPress();
    }
}
