/*
 * Drives the screen where a locker password is first set or reset, switching between a number
 * keypad and a gesture pad through a toggle. bindViews must run after createView and before the
 * other methods, since it fills every view field. Password type 2 is a gesture and 1 a number, in
 * both bindViews and submitPassword. submitPassword saves a new PasswordBean in the background,
 * then shows either the security question offer in init mode or a success dialog in reset mode.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerGraphicPasswordPanel;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerNumberPasswordPanel;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.controller.ThemeResourceAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.ui.activity.SplashActivity;
import com.dornelin.appsmob.public_.ui.widget.ToggleButton;
import com.dornelin.appsmob.public_.utils.animation.ViewFadeUtils;

/**
 * 初始化密码
 */
public class PwdSetupFragment implements CompoundButton.OnCheckedChangeListener {
    // 布局资源
    RelativeLayout panelLayout;
    /**
     * These view fields, like panelLayout, are package-private because PanelSizer,
     * GraphicTouchListener and ShowSetPasswordListener read them directly.
     */
    LockerGraphicPasswordPanel graphicPanel;
    LockerNumberPasswordPanel numberPanel;
    TextView titleText;
    TextView promptText;
    /**
     * Checked means gesture mode; isResetChecked, refreshPanel and the success dialog read it as
     * the current password type.
     */
    ToggleButton resetToggle;

    // 设置模式
    private boolean isInitMode;

    /**
     * A flag of true selects init mode (first setup) and false selects reset mode. It picks the
     * titles, the dialog after saving, and whether bindViews preselects a type.
     */
    public PwdSetupFragment(boolean flag) {
        isInitMode = flag;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_init_pwd, container, false);
    }

    public void bindViews(View view, PasswordCallback input) {
        panelLayout = (RelativeLayout) view.findViewById(R.id.locker_pwd_panel);
        // PanelSizer sets the panel height on the first layout pass and then removes itself.
        panelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PanelSizer(this));

        promptText = (TextView) view.findViewById(R.id.first_set_pwd_prompt);
        titleText = (TextView) view.findViewById(R.id.first_set_pwd_title_prompt);
        resetToggle = (ToggleButton) view.findViewById(R.id.reset_btn_pwd);
        resetToggle.setStyles(R.drawable.reset_pass_number_icon, R.string.reset_pwd_btn_off_text, R.drawable.reset_pass_gesture_icon, R.string.reset_pwd_btn_on_text);

        // 主题
        ThemeManager.getInstance().resetTheme();
        // Both panels share this one theme adapter, built after the theme manager is reset.
        ThemeResourceAdapter theme = ThemeResourceAdapter.create(view.getContext());

        // 数字键盘
        numberPanel = (LockerNumberPasswordPanel) view.findViewById(R.id.locker_pwd_number_panel);
        numberPanel.setNumberPasswordTheme(theme);
        // The caller's PasswordCallback receives input from both panels, so it must handle number
        // and gesture entries.
        numberPanel.setLockerChangeListener(input);

        // 手势
        graphicPanel = (LockerGraphicPasswordPanel) view.findViewById(R.id.locker_pwd_graphic_panel);
        // The touch listener sits on the inner gesture view, so the prompt changes follow each
        // stroke.
        graphicPanel.getLockerGraphicPassword().setOnTouchListener(new GraphicTouchListener(this));
        graphicPanel.setIGraphicPasswordTheme(theme);
        graphicPanel.setOnLockerChangeListener(input);

        // 重置密码模式
        if (!isInitMode) {
            // The password loaded at start or saved last is the pending locker and takes
            // precedence over the active locker view.
            PasswordBean locker = SplashActivity.getPendingLocker();
            if (locker == null) {
                locker = LockerUiService.getActiveLockerView();
            }
            // Type 2 means gesture, so a gesture password starts with the toggle checked and the
            // gesture pad shown.
            boolean flag = locker.getType() == 2;
            resetToggle.setChecked(flag);
            // The listener is registered only at the end, so the panels are switched here by a
            // direct call.
            onCheckedChanged(null, flag);
        }

        resetToggle.setOnCheckedChangeListener(this);
    }

    /**
     * 是否选择了手势密码
     */
    public boolean isResetChecked() {
        return resetToggle.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the gesture pad and unchecked shows the keypad; each branch resets the
        // panel it reveals.
        if (isChecked) {
            graphicPanel.setVisibility(View.VISIBLE);
            numberPanel.setVisibility(View.GONE);
            graphicPanel.reset();
            titleText.setText(isInitMode ? R.string.first_set_pwd_hint : R.string.set_passwd);
            promptText.setText(R.string.first_set_graphic_pwd_hint);
        } else {
            numberPanel.setVisibility(View.VISIBLE);
            graphicPanel.setVisibility(View.GONE);
            numberPanel.reset2();
            titleText.setText(isInitMode ? R.string.first_set_pwd_hint : R.string.set_gesture);
            promptText.setText(R.string.first_set_number_pwd_hint);
            // The keypad view with id back is made invisible, which keeps its layout space.
            numberPanel.getLockerNumberPassword().setViewVisibility(R.id.back, View.INVISIBLE);
        }

        // The toggle is shown again here because ShowSetPasswordListener hides it during the
        // confirm step.
        resetToggle.setVisibility(View.VISIBLE);
    }

    public void animateTitleOut() {
        // Slides the title along translationX by its own width. ShowSetPasswordListener then
        // switches the texts to the confirm-entry prompts.
        ViewFadeUtils.slideAndFade(titleText, "translationX", titleText.getWidth(), new ShowSetPasswordListener(this));
    }

    /**
     * Resets only the panel that matches the toggle: the gesture pad when checked, otherwise the
     * keypad.
     */
    public void refreshPanel() {
        if (resetToggle.isChecked()) {
            graphicPanel.reset();
        } else {
            numberPanel.reset2();
        }
    }

    /**
     * A true isNumber saves type 1 and false saves type 2; the password string is stored as given.
     */
    public void submitPassword(Activity activity, boolean isNumber, String password) {
        PasswordBean password1 = new PasswordBean();
        password1.setPassword(password);
        password1.setType(isNumber ? 1 : 2);

        LockerStateTask saveTask = LockerStateTask.createSave(password1);
        saveTask.addListener(new LockerResultCallback(this));
        // The save runs asynchronously and the dialog below appears without waiting for it. Its
        // outcome only reaches LockerResultCallback.
        saveTask.start3();
        // Init mode offers the security question setup next, and reset mode just confirms the
        // change.
        if (isInitMode) {
            showQuestionDialog(activity);
        } else {
            showSuccessDialog(activity);
        }
    }

    private void showSuccessDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The title follows the toggle at display time, so a checked toggle (gesture) picks the
        // gesture-reset message.
        builder.setTitle(resetToggle.isChecked() ? R.string.reset_graphic_pwd_successful : R.string.reset_number_pwd_successful)
                .setNegativeButton(R.string.ok, null)
                .setOnDismissListener(new ExitOnDismiss(this, activity)).show();
    }

    private void showQuestionDialog(Activity activity) {
        LockerServiceLauncher.CoreServiceActions.setCurrentRunningApp(AppConstants.PackageInfo2.packageName, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Quit opens HomeActivity and OK opens the security question screen, and both finish this
        // activity. Back or an outside tap only dismisses the dialog, since no dismiss listener is
        // set.
        builder.setTitle(R.string.input_qusetion)
                .setMessage(R.string.set_protect_message)
                .setNegativeButton(R.string.quit, new ToHomeClickListener(this, activity))
                .setPositiveButton(R.string.ok, new ToSecureSettingsClickListener(this, activity))
                .show();
    }
}
