/*
 * Lets the user edit the password hint: the stored PwdTipsBean is loaded into the input field, and
 * the Done menu item saves non-empty text back before leaving. The activity's toolbar is taken
 * over in onActivityCreated, and both its navigation click and Done call the activity's
 * onBackPressed. Half a second after the view is created, ShowKeyboardTask toggles the soft
 * keyboard from the worker thread.
 */
package com.dornelin.appsmob.public_.ui.password;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.PwdTipsBean;
import com.dornelin.appsmob.public_.locker.task.LockerNameTask;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

public class PasswordTipFragment extends FragmentBackHandler implements
        View.OnClickListener, AsyncCallback {

    private EditText tipInput;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which supplies the Done item handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        // The toolbar is looked up on the activity, not in this fragment's view, so the hosting
        // layout must contain an R.id.toolbar.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.set_protect_or_not);

        getAppCompatActivity().setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pwd_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipInput = (EditText) view.findViewById(R.id.et_passwd_tip);

        // This task reports back through the AsyncCallback methods below. onSuccess fills the input
        // and onCancel moves the cursor to its end.
        LockerNameTask task = LockerNameTask.createLoad(PwdTipsBean.create());
        task.addListener(this);
        task.start3();
        // ShowKeyboardTask runs 500 ms later and reads getActivity(), so the fragment must still
        // be attached at that point.
        AppRuntime.postToWorkerDelayed(new ShowKeyboardTask(this), 500L);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or other fragments so only the settings menu shows.
        menu.clear();
        inflater.inflate(R.menu.toolbar_menu_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eventConsumed = false;

        if (item.getItemId() == R.id.done) {
            String tip = tipInput.getText().toString();

            // An empty field saves nothing, so the stored hint stays as it was; the screen is left
            // either way.
            if (!TextUtils.isEmpty(tip)) {
                PwdTipsBean bean = PwdTipsBean.create();
                bean.setTips(tip);
                LockerNameTask.createSave(bean).start3();
                Analytics.logEvent3("reset_secure", "set_first_pwd");
            }

            // Leaves through the activity's back handling, the same path the toolbar navigation
            // uses in onClick.
            getActivity().onBackPressed();
            eventConsumed = true;
        }
        return eventConsumed;
    }

    @Override
    public void onClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Reached from onFailure; its body is empty, so a failed load leaves the field as it is.
     */
    public void onTipConfirmed(String locked) {

    }

    /**
     * Ignores its argument and places the cursor after whatever text the field currently holds.
     */
    public void moveCursorToEnd(String tip) {
        Selection.setSelection(tipInput.getText(), tipInput.getText()
                .toString().length());
    }

    public void setTipText(String tip) {
        tipInput.setText(tip);
    }

    @Override
    public void onSuccess(Object result) {
        setTipText((String) result);
    }

    @Override
    public void onCancel(Object result) {
        moveCursorToEnd((String) result);
    }

    @Override
    public void onFailure(Object result) {
        onTipConfirmed((String) result);
    }
}
