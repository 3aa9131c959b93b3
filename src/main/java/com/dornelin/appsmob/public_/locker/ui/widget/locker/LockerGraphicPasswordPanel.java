/*
 * Wraps the graphic password view and a prompt TextView, both looked up by id in onFinishInflate.
 * Listener, theme, reset and track-visibility calls are forwarded to the inner view. Only the
 * theme setter and setPrompt check for a missing view; the other forwards assume inflation is
 * done.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.skin.SkinSource;

public class LockerGraphicPasswordPanel extends LinearLayout implements LockerNumberPasswordCell.OnCellClickListener {
    /**
     * 密码面板
     */
    private LockerGraphicPassword graphicPassword;
    /**
     * 提示语
     */
    private TextView promptView;
    /**
     * Kept here as well as passed down, so onCellClick can call reset on it.
     */
    private PasswordCallback changeListener;

    public LockerGraphicPasswordPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        graphicPassword = findViewById(R.id.locker_pwd_graphic);
        promptView = findViewById(R.id.locker_graphic_pwd_prompt);
    }

    public void setOnLockerChangeListener(PasswordCallback listener) {
        this.changeListener = listener;
        graphicPassword.setLockerChangeListener(listener);
    }

    public void setPrompt(String prompt) {
        if (promptView != null) {
            // Null or empty text hides the prompt as GONE, so it takes no space, instead of
            // showing a blank line.
            if (TextUtils.isEmpty(prompt)) {
                promptView.setVisibility(GONE);
            } else {
                promptView.setVisibility(VISIBLE);
                promptView.setText(prompt);
            }
        }
    }

    /**
     * Any cell click resets the listener; the clicked value is ignored.
     */
    @Override
    public void onCellClick(int value) {
        // 格子点击时通知监听器重置
        if (changeListener != null) {
            changeListener.reset();
        }
    }

    public void setIGraphicPasswordTheme(SkinSource theme) {
        if (graphicPassword != null) {
            graphicPassword.setIGraphicPasswordTheme(theme);
        }
    }

    public void reset() {
        graphicPassword.reset();
    }

    public void setDrawTrackVisible(boolean show) {
        graphicPassword.setDrawTrackVisible(show);
    }

    public LockerGraphicPassword getLockerGraphicPassword() {
        return graphicPassword;
    }
}
