/*
 * Hosts the guide's password and security-question steps, and turns a password entered twice into
 * a saved PasswordBean. showStep swaps in the layout for the step. On the password step this view
 * becomes the GuidePasswordView's callback, which reaches handlePassword through verify or
 * showMessage. The first entry is held in firstPassword. A matching second entry starts a save
 * task and notifies the listener, while a mismatch clears the first entry.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.ui.widget.guide.pwd.GuidePasswordView;
import com.dornelin.appsmob.public_.ui.widget.guide.pwd.GuideSecureView;

public class GuideSetupSecurityView extends FrameLayout implements PasswordCallback {
    private GuideSecureView secureView;
    private GuidePasswordView passwordView;

    private String firstPassword;

    private OnSecuritySetListener listener;

    public GuideSetupSecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSecurityListener(OnSecuritySetListener listener) {
        this.listener = listener;
    }

    public void showStep(GuideHeaderView.GuideStep step) {
        // Only one step's layout is present at a time. Steps other than SECURITY and PASSWORD
        // leave the view empty.
        removeAllViews();

        if (step == GuideHeaderView.GuideStep.SECURITY) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_secure_settings, this, false);
            secureView = (GuideSecureView) view.findViewById(R.id.secure_view);
            addView(view);
        } else if (step == GuideHeaderView.GuideStep.PASSWORD) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_guide_item_pwd, this, false);
            passwordView = (GuidePasswordView) view.findViewById(R.id.guide_pwd);
            passwordView.setOnLockerChangeListener(this);
            addView(view);
        }
    }

    /**
     * Drops the first entry so the next input starts over, and switches the password view's input
     * mode.
     */
    @Override
    public void reset() {
        firstPassword = null;
        passwordView.toggleGraphicMode();
    }

    @Override
    public void showMessage(String message) {
        handlePassword(true, message);
    }

    @Override
    public boolean verify(String data) {
        return handlePassword(false, data);
    }

    /**
     * isMessage is true for input arriving through showMessage. That input skips the length check
     * and is saved as type 1, while verify input is saved as type 2. The method returns false only
     * for a too-short or mismatched entry. For example, 1234 then 1234 saves and tells the
     * listener, but 1234 then 1243 shows a tip and both entries are needed again.
     */
    public boolean handlePassword(boolean isMessage, String data) {
        // 图形密码长度不足4视为无效（例如GesturePattern中点击少于4个点）
        if (isMessage == false && data.length() < 4) {
            return false;
        }

        if (TextUtils.isEmpty(firstPassword)) {
            firstPassword = data;
            passwordView.slideStepTitle();
        } else if (firstPassword.equals(data)) {
            PasswordBean bean = new PasswordBean();
            bean.setPassword(firstPassword);
            bean.setType(isMessage ? 1 : 2);

            // The save is started as a task with GuideSetupSecurityCallback attached. The listener
            // is called right after start3 returns.
            LockerStateTask.createSave(bean).addListener(new GuideSetupSecurityCallback(this)).start3();

            if (null != listener) {
                listener.onSecuritySet();
            }
        } else {
            firstPassword = null;
            passwordView.showTipMessage(R.string.tip_no_the_same_pswd);
            return false;
        }

        return true;
    }

    // 验证密保合法性
    public boolean isSecureValid() {
        return secureView.submitAnswer();
    }

    public interface OnSecuritySetListener {
        void onSecuritySet();
    }
}
