/*
 * Runs a two-step password entry on a PwdSetupFragment pin pad. The first entry is held in memory,
 * and the second must match it. A match stores a PasswordBean through LockerStateManager and
 * LockerStateTask, then returns to the main locker fragment. The pin pad calls back into
 * showMessage, verify and reset. Back either discards the first entry or leaves the screen.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.setup.PwdSetupFragment;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;
import com.dornelin.appsmob.public_.locker.animation.LockerStateManager;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.utils.base.BaseFragment;

/**
 * 创建解锁密码
 */

public class PasswordFragment extends BaseFragment implements PasswordCallback {

    /**
     * Created with false and used for both view creation and view binding; this fragment is passed
     * as its callback.
     */
    private PwdSetupFragment pinPad = new PwdSetupFragment(false);
    /**
     * Null until the first entry is accepted; a non-empty value means the screen is waiting for
     * confirmation.
     */
    private String password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return pinPad.createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pinPad.bindViews(view, this);
    }

    @Override
    public void reset() {
        // Reset follows back handling, clearing a pending first entry or returning to the locker.
        isBackHandled();
    }

    @Override
    public void showMessage(String pwd) {
        // Unlike verify, this path stores a first entry of any length. A matching second entry
        // saves the password with type 1.
        if (TextUtils.isEmpty(password)) {
            password = pwd;
            pinPad.animateTitleOut();
        } else {
            if (pwd.equals(password)) {
                savePassword(true);
            } else {
                Toast.makeText(getActivity(), R.string.tip_no_the_same_pswd, Toast.LENGTH_SHORT).show();
                pinPad.refreshPanel();
            }
        }
    }

    @Override
    public boolean verify(String pswd) {
        if (TextUtils.isEmpty(password)) {
            // A first entry shorter than 4 characters is rejected with false. For example, "123"
            // fails, while "1234" is stored and the title animates out. A matching second "1234"
            // saves with type 2, while "1235" shows a toast and returns false.
            if (pswd.length() >= 4) {
                password = pswd;
                pinPad.animateTitleOut();
                return true;
            }
        } else {
            if (pswd.equals(password)) {
                savePassword(false);
                return true;
            }
            Toast.makeText(getActivity(), R.string.tip_no_the_same_pswd, Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    @Override
    public boolean isBackHandled() {
        if (!TextUtils.isEmpty(password)) {
            password = null;
            pinPad.onCheckedChanged(null, pinPad.isResetChecked());
        } else {
            returnToLocker();
        }
        return true;
    }

    private void savePassword(boolean isLockChecked) {
        PasswordBean passwordBean = new PasswordBean();
        passwordBean.setPassword(password);
        // Type 1 comes from showMessage confirmations, and type 2 comes from verify confirmations.
        passwordBean.setType(isLockChecked ? 1 : 2);

        // The in-memory lock info is set before the save task starts, so later reads see the new
        // password.
        LockerStateManager.getInstance().setLockInfo(passwordBean);
        LockerStateTask.createSave(passwordBean).start3();

        returnToLocker();
    }

    private void returnToLocker() {
        Activity activity = getActivity();
        // Only a LockerScreenActivity host is switched back; with any other host, nothing happens.
        if (LockerScreenActivity.class.isInstance(activity)) {
            ((LockerScreenActivity) activity).showMainFragment();
        }
    }
}
