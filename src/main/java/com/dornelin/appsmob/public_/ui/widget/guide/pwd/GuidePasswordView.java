/*
 * Lock password setup view that shows either a gesture panel or a number panel, along with a step
 * title, a tips line and a mode switch button. setupStep is the one place that picks the visible
 * panel, resets it and sets the step and hint texts. Animation listeners call setupStep back after
 * the title slides (second step) or after a tip shake (first step). Touches on the gesture panel
 * swap the tip text in and out, and a one-time global layout pass sets the panel height from the
 * screen width.
 */
package com.dornelin.appsmob.public_.ui.widget.guide.pwd;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerGraphicPasswordPanel;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerNumberPasswordPanel;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.controller.ThemeResourceAdapter;
import com.dornelin.appsmob.public_.utils.animation.ViewFadeUtils;

/**
 * 创建锁屏密码的视图，包括数字和手势密码
*/
public class GuidePasswordView extends LinearLayout implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    TextView tipsView;//密码输入提示文案TextView
    /**
     * Tip text captured on ACTION_DOWN, then restored after the gesture or after the shake
     * animation.
     */
    String savedTip;//保存用户密码输入提示文案
    /**
     * False by default, so the view starts in number mode.
     */
    boolean graphicMode;//是否使用手势密码
    private TextView stepTip;//密码输入步骤TextView
    private TextView switchButton;//密码输入方式切换Button
    private LockerNumberPasswordPanel numberPanel;//数字密码输入Layout
    private LockerGraphicPasswordPanel graphicPanel;//手势密码输入Layout
    private RelativeLayout pwdPanel;//密码输入Layout容器
    /**
     * May be set before inflation; onFinishInflate then passes it on to the panels.
     */
    private PasswordCallback changeListener;//密码模式切换监听器

    public GuidePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化设置锁屏密码视图
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.stepTip = (TextView) findViewById(R.id.step_tip);
        this.tipsView = (TextView) findViewById(R.id.tips);
        this.switchButton = (TextView) findViewById(R.id.pwd_switch);
        this.switchButton.setOnClickListener(this);
        this.pwdPanel = (RelativeLayout) findViewById(R.id.locker_pwd_panel);
        // Registered once here; onGlobalLayout removes itself after the first pass.
        this.pwdPanel.getViewTreeObserver().addOnGlobalLayoutListener(this);

        ThemeResourceAdapter theme = ThemeResourceAdapter.create(this.getContext());
        this.numberPanel = (LockerNumberPasswordPanel) findViewById(R.id.locker_pwd_number_panel);
        this.numberPanel.setNumberPasswordTheme(theme);
        this.graphicPanel = (LockerGraphicPasswordPanel) findViewById(R.id.locker_pwd_graphic_panel);
        this.graphicPanel.getLockerGraphicPassword().setOnTouchListener(this);//处理手势密码输入时文案提示
        this.graphicPanel.setIGraphicPasswordTheme(theme);

        // A listener set before inflation could not reach the panels, which were still null, so it
        // is applied again now.
        if (this.changeListener != null) {
            this.setOnLockerChangeListener(this.changeListener);
        }

        // Shows step one in the current mode, which is number mode unless graphicMode was set
        // earlier.
        this.setupStep(true, this.graphicMode);
    }

    public void slideStepTitle() {
        // Slides the title by its own width. The second step appears only once the animation ends,
        // through GuidePasswordResetAnimListener.
        ViewFadeUtils.slideAndFade(this.stepTip, "translationX", this.stepTip.getWidth(), new GuidePasswordResetAnimListener(this));
    }

    public void setOnLockerChangeListener(PasswordCallback listener) {
        this.changeListener = listener;
        // Both panels are null until inflation ends; until then the listener is only kept in the
        // field and is applied from onFinishInflate.
        if (this.graphicPanel != null && this.numberPanel != null) {
            this.graphicPanel.setOnLockerChangeListener(listener);
            this.numberPanel.setLockerChangeListener(listener);
        }

    }

    //更改密码输入方式
    public void toggleGraphicMode() {
        // Switching mode always restarts at step one.
        this.setupStep(true, !this.graphicMode);
    }

    /**
     * 初始化密码输入UI
     *
     * @param first   是否第一步
     * @param graphic 是否使用手势密码
     */
    public void setupStep(boolean first, boolean graphic) {
        // Stored first so later animation callbacks reuse the same mode.
        this.graphicMode = graphic;
        this.stepTip.setText(first ? R.string.lock_set_step1 : R.string.lock_set_step2);

        if (graphic) {
            this.graphicPanel.setVisibility(VISIBLE);
            this.numberPanel.setVisibility(GONE);
            this.graphicPanel.reset();
            this.tipsView.setText(R.string.first_set_graphic_pwd_hint);
            this.switchButton.setText(R.string.reset_pwd_btn_off_text);
        } else {
            this.numberPanel.setVisibility(VISIBLE);
            this.graphicPanel.setVisibility(GONE);
            this.numberPanel.reset2();
            // 4 is View.INVISIBLE, so the back key keeps its space in the layout.
            this.numberPanel.getLockerNumberPassword().setViewVisibility(R.id.back, 4);//隐藏返回键
            this.tipsView.setText(R.string.first_set_number_pwd_hint);
            this.switchButton.setText(R.string.reset_pwd_btn_on_text);
        }

    }

    /**
     * 使密码输入视图正方形
     */
    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.pwdPanel.getLayoutParams();
        // Height is the screen width minus twice the side margin; for example, a 1080 px screen
        // with a 40 px margin gives 1080 - 80 = 1000 px.
        layoutParams.height = this.pwdPanel.getResources().getDisplayMetrics().widthPixels - this.pwdPanel.getResources().getDimensionPixelSize(R.dimen.main_view_marginLeft) * 2;//设置密码输入视图高度
        this.pwdPanel.setLayoutParams(layoutParams);//重新设置密码输入视图
        // removeOnGlobalLayoutListener exists from API 16; older versions only have
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.pwdPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.pwdPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

    }

    /**
     * 密码模式切换按钮监听
     */
    @Override
    public void onClick(View v) {
        // The switch button does not call toggleGraphicMode; it only calls reset on the callback,
        // if one is set.
        if (this.changeListener != null) {
            this.changeListener.reset();
        }

    }

    /**
     * 手势密码视图监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //开始按下手势密码View
            case MotionEvent.ACTION_DOWN:
                // Saves the current tip so it can be restored when the gesture ends.
                this.savedTip = this.tipsView.getText().toString();
                this.tipsView.setText(R.string.gesture_start_hint);

                break;
            //手势输入完成或触摸事件被中断
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read when the touch ends, so it reflects what was just drawn.
                int size = this.graphicPanel.getLockerGraphicPassword().getPasswordManager().getText().length();//获取手势密码输入密码长度
                //用户输入的手势密码不足4位，提示重新连接
                if (size < 4) {
                    this.tipsView.setText(R.string.first_set_graphic_pwd_hint);
                    ViewFadeUtils.shake(this.tipsView, new GuidePasswordHintAnimListener(this));
                } else {
                    this.tipsView.setText(this.savedTip);
                }

                break;
        }
        // Returning false leaves the event unconsumed, so the gesture panel still handles it.
        return false;
    }

    //显示提示语
    public void showTipMessage(int resId) {
        // After the shake, GuidePasswordStepAnimListener sends the view back to step one, which
        // replaces this message with the step hint.
        this.tipsView.setText(resId);
        ViewFadeUtils.shake(this.tipsView, new GuidePasswordStepAnimListener(this));
    }

}
