/*
 * Runs a two-entry password setup: the first entry is held in pwdTip, and a second entry must
 * equal it before PwdSetupFragment.submitPassword stores it. PwdSetupFragment builds and binds the
 * views and calls back here through PasswordCallback. Entries arriving through showMessage are
 * submitted with true and logged as number type; those through verify are submitted with false and
 * logged as graphic type. Back press and reset both drop a held first entry and return the screen
 * to the first step.
 */
package com.dornelin.appsmob.public_.ui.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.setup.PwdSetupFragment;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

public class PasswordSetupFragment extends FragmentBackHandler implements
        PasswordCallback {

    /**
     * Chooses the analytics category, init_secure or reset_secure, for every event, and is also
     * handed to PwdSetupFragment.
     */
    private boolean initMode;
    private PwdSetupFragment pwdView;
    /**
     * Holds the first entry until it is confirmed; null or empty means the screen is on the first
     * step.
     */
    private String pwdTip;

    /**
     * Used by the fragment manager when it recreates the screen; SecureSettingsActivity then
     * replaces this instance with one built from its intent.
     */
    public PasswordSetupFragment() {
        this(false);
    }

    public PasswordSetupFragment(boolean initMode) {
        this.initMode = initMode;
        pwdView = new PwdSetupFragment(initMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return pwdView.createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pwdView.bindViews(view, this);
    }

    @Override
    public void reset() {
        // Reuses the back logic, so a reset clears a held first entry; with none held it falls
        // through to the base back handling.
        handleBackPress();
    }

    @Override
    protected boolean handleBackPress() {
        // Back during the confirm step is consumed here: the first entry is forgotten and the
        // panel is laid out again for the current reset checkbox state, so the screen stays open.
        if (!TextUtils.isEmpty(pwdTip)) {
            pwdTip = null;
            pwdView.onCheckedChanged(null, pwdView.isResetChecked());
            return true;
        }
        return super.handleBackPress();
    }

    @Override
    public void showMessage(String message) {
        // Unlike verify, this path takes the first entry with no minimum length.
        if (TextUtils.isEmpty(pwdTip)) {
            Analytics.logEvent3(initMode ? "init_secure" : "reset_secure",
                    "set_first_pwd");
            pwdTip = message;
            pwdView.animateTitleOut();
        } else if (message.equals(pwdTip)) {
            pwdView.submitPassword(getActivity(), true, pwdTip);
            Analytics.logEvent3(initMode ? "init_secure" : "reset_secure",
                    "pwd_type_number");
        } else {
            // A mismatch keeps the first entry, so the user can retry the confirmation without
            // starting over.
            Toast.makeText(getActivity(), R.string.tip_no_the_same_pswd,
                    Toast.LENGTH_SHORT).show();
            pwdView.refreshPanel();
        }
    }

    @Override
    public boolean verify(String password) {
        boolean validPassword = false;
        if (TextUtils.isEmpty(pwdTip)) {
            // Entries shorter than 4 characters are refused; for example, a 3-character entry
            // returns false and leaves the screen on the first step.
            if (password.length() >= 4) {
                pwdTip = password;
                pwdView.animateTitleOut();
                Analytics.logEvent3(initMode ? "init_secure" : "reset_secure",
                        "set_first_pwd");
                validPassword = true;
            }
        } else if (password.equals(pwdTip)) {
            pwdView.submitPassword(getActivity(), false, pwdTip);
            Analytics.logEvent3(initMode ? "init_secure" : "reset_secure",
                    "pwd_type_graphic");
            validPassword = true;
        } else {
            Toast.makeText(getActivity(), R.string.tip_no_the_same_pswd,
                    Toast.LENGTH_SHORT).show();
        }
        // True means the entry was taken, either as the first entry or as a matching confirmation;
        // a mismatch or a short first entry gives false.
        return validPassword;
    }
}
