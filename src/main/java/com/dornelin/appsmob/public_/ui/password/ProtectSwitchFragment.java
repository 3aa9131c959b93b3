/*
 * Hosts the security question screen and hands view creation, toolbar, menu and question display
 * to a SecureQuestionFragment. Once the view exists, a LockerItemTask load starts and its
 * callbacks decide what is shown: onSuccess fills in the loaded SecureQuestion, onFailure clears
 * the question, and onCancel reaches an empty handler. When built with enableOnExit true, leaving
 * by back also starts HomeActivity.
 */
package com.dornelin.appsmob.public_.ui.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.helper.setup.SecureQuestionFragment;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.task.LockerItemTask;
import com.dornelin.appsmob.public_.ui.activity.HomeActivity;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

public class ProtectSwitchFragment extends FragmentBackHandler implements
        AsyncCallback {

    private SecureQuestionFragment protectView;
    /**
     * Also passed to SecureQuestionFragment; when true, back starts HomeActivity before the base
     * back handling runs.
     */
    private boolean enabledOnExit;

    /**
     * Used by the fragment manager when it recreates the screen; SecureSettingsActivity then
     * replaces this instance with one built from its intent.
     */
    public ProtectSwitchFragment() {
        this(false);
    }

    public ProtectSwitchFragment(boolean enableOnExit) {
        this.enabledOnExit = enableOnExit;
        protectView = new SecureQuestionFragment(enableOnExit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Required for the delegated onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        protectView.bindToolbar(getAppCompatActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return protectView.createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        protectView.bindViews(view);

        // Started after bindViews; its callbacks call fillQuestion on the view bound just above.
        LockerItemTask task = LockerItemTask.createLoad();
        task.addListener(this);
        task.start3();
    }

    @Override
    protected boolean handleBackPress() {
        if (enabledOnExit) {
            HomeActivity.start(getActivity());
        }
        // The base handler still runs after HomeActivity is started, so this adds the launch
        // without changing whether the back press is consumed.
        return super.handleBackPress();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        protectView.inflateMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate alone decides whether the item is consumed.
        return protectView.onMenuItemSelected(item);
    }

    public void onLockerSelected(SecureQuestion question) {
        protectView.fillQuestion(question);
    }

    @Override
    public void onCancel(Object result) {
        onLockerAdded((SecureQuestion) result);
    }

    @Override
    public void onSuccess(Object result) {
        onLockerSelected((SecureQuestion) result);
    }

    @Override
    public void onFailure(Object result) {
        onLockerRemoved((SecureQuestion) result);
    }

    public void onLockerRemoved(SecureQuestion question) {
        // The removed question is ignored; the display is cleared in every case.
        protectView.fillQuestion((SecureQuestion) null);
    }

    /**
     * Empty, so a cancelled load leaves the current display untouched.
     */
    public void onLockerAdded(SecureQuestion question) {}

}
