/*
 * Connects the keypad to the four-dot indicator and a prompt. The panel registers itself as the
 * keypad's PasswordCallback, so every buffer change arrives in showMessage. showMessage fills that
 * many dots and locks the digit keys once four are entered, then posts a NumberPasswordRunnable
 * with the text if an outer listener is set. reset is forwarded to that outer listener, while
 * reset2 clears the dots and keypad locally. shakeSelector marks the dots as errors and jiggles
 * them sideways.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.StateSkin;

public class LockerNumberPasswordPanel extends LinearLayout implements PasswordCallback {
    /**
     * 提示文字
     */
    private TextView promptView;
    /**
     * 密码提示框
     */
    private LockerNumberPasswordSelector selector;
    /**
     * 数字键盘
     */
    private LockerNumberPassword numberPassword;
    /**
     * 密码输入变化监听
     */
    PasswordCallback changeListener;

    public LockerNumberPasswordPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        promptView = (TextView) findViewById(R.id.locker_number_pwd_prompt);
        selector = (LockerNumberPasswordSelector) findViewById(R.id.locker_number_pwd_selector);
        numberPassword = (LockerNumberPassword) findViewById(R.id.locker_number_content);
        // The panel itself is the keypad's callback, so keypad changes reach showMessage here
        // before anything reaches the outer listener.
        numberPassword.setLockerChangeListener(this);
    }

    /**
     * 设置数字密码主题
     */
    public void setNumberPasswordTheme(StateSkin theme) {
        if (selector != null) {
            selector.setNumberPasswordTheme(theme);
        }
        if (numberPassword != null) {
            numberPassword.setNumberPasswordTheme(theme);
        }
    }

    public void setLockerChangeListener(PasswordCallback listener) {
        this.changeListener = listener;
    }

    /**
     * 设置提示语
     */
    public void setPrompt(String prompt) {
        if (promptView != null) {
            if (TextUtils.isEmpty(prompt)) {
                promptView.setVisibility(GONE);
            } else {
                promptView.setVisibility(VISIBLE);
                promptView.setText(prompt);
            }
        }
    }

    @Override
    public void reset() {
        if (changeListener != null) {
            changeListener.reset();
        }
    }

    @Override
    public void showMessage(String text) {
        // Lengths above four are ignored and change nothing. For 123, three dots are filled and
        // the keypad stays enabled. For 1234, all four dots are filled and the digit keys are
        // disabled.
        int length = text.length();
        if (length <= 4) {
            // 刷新密码提示框
            selector.setFilledCount(length);
            if (length == 4) {
                numberPassword.setEnable(false);
                // 放到消息队列里稍后处理
                if (changeListener != null) {
                    // With no listener, nothing is posted, and the digit keys stay disabled until
                    // reset2 runs or a delete shortens the text.
                    post(new NumberPasswordRunnable(this, text));
                }
            } else {
                // 键盘恢复可输入
                numberPassword.setEnable(true);
            }
        }
    }

    @Override
    public boolean verify(String password) {
        return false;
    }

    /**
     * 重置两处的状态
     */
    public void reset2() {
        // The dots are cleared directly here because numberPassword.reset empties the buffer
        // without calling showMessage.
        selector.setFilledCount(0);
        numberPassword.reset();
    }

    public LockerNumberPassword getLockerNumberPassword() {
        return numberPassword;
    }

    /**
     * showError first recolours every dot. Four 80 ms steps then move the selector along X from 0
     * to -14 to 10 to -14 and back to 0 pixels. The after() calls chain the steps one after
     * another, about 320 ms in total, and the listener is told when the set ends.
     */
    public void shakeSelector() {
        selector.showError();

        ObjectAnimator shake1 = ObjectAnimator.ofFloat(selector, "translationX", 0, -14);
        shake1.setDuration(80);

        ObjectAnimator shake2 = ObjectAnimator.ofFloat(selector, "translationX", -14, 10);
        shake2.setDuration(80);

        ObjectAnimator shake3 = ObjectAnimator.ofFloat(selector, "translationX", 10, -14);
        shake3.setDuration(80);

        ObjectAnimator shake4 = ObjectAnimator.ofFloat(selector, "translationX", -14, 0);
        shake4.setDuration(80);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(shake2).after(shake1);
        animatorSet.play(shake3).after(shake2);
        animatorSet.play(shake4).after(shake3);
        animatorSet.addListener(new NumberPanelAnimatorListener(this));
        animatorSet.start();
    }

    public void setShowNumberOrder(int[] order) {
        numberPassword.setShowNumberOrder(order);
    }
}
