/*
 * Root of the lock screen: it builds a LockerController around itself and wires it to a
 * FakePanelController, an intruder capture helper and a LockerPanelBinder for the password, header
 * and menu views. Unlock outcomes arrive through UnlockListener. Success hides the fake panel,
 * failure resets the capture helper, a wrong attempt shakes and vibrates the active panel, and a
 * reset rebinds the password listener. The helpers are created in the constructor but bound to
 * child views only in onFinishInflate.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.locker.animation.FingerprintHelper;
import com.dornelin.appsmob.public_.locker.animation.IntruderCaptureHelper;
import com.dornelin.appsmob.public_.locker.animation.LockerController;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.controller.DefaultThemeAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.controller.FakePanelController;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.controller.LockerPanelBinder;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordBuffer;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.UnlockListener;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class LockerViewGroup extends RelativeLayout implements UnlockListener {

    private LockerPanelBinder passwordHelper;
    private LockerController viewHelper;
    private FakePanelController pageHelper;
    private IntruderCaptureHelper presenter;

    /**
     * The helpers are built here so they exist before onFinishInflate binds them. The one
     * controller is shared by the fake panel listener, the capture helper and, later, the menu and
     * password listeners.
     */
    public LockerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewHelper = new LockerController(this);
        this.pageHelper = new FakePanelController();
        this.presenter = new IntruderCaptureHelper(this.viewHelper);

        this.pageHelper.setFakeListener(this.viewHelper);
        this.passwordHelper = new LockerPanelBinder(new DefaultThemeAdapter());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.presenter.bindPreview(this);
        this.pageHelper.bindViews(this);
        this.passwordHelper.bindViews(this);
        this.passwordHelper.setMenuListeners(this.viewHelper);
    }

    /**
     * Detaching releases the fake panel, calls the capture helper's own onSuccess and refreshes
     * the binder.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.pageHelper.release();
        this.presenter.onSuccess();
        this.passwordHelper.refresh();
    }

    @Override
    public void onSuccess() {
        this.pageHelper.hide();
    }

    @Override
    public void onFailure() {
        this.presenter.reset();
    }

    @Override
    public void onAttempt(String packageName, boolean isNumberMode) {
        if (isNumberMode) {
            this.passwordHelper.getNumberPanel().shakeSelector();
            PasswordBuffer.vibrate2(AppRuntime.getContext());
        } else {
            this.passwordHelper.getGraphicPanel().getLockerGraphicPassword().showErrorShake();
            PasswordBuffer.vibratePattern(AppRuntime.getContext(), packageName.length());
        }
        this.presenter.onWrongAttempt();
        this.passwordHelper.getHeader().hideTitlePanel();
    }

    /**
     * A reset only rebinds the controller as the password listener; no views are changed here.
     */
    @Override
    public void onReset() {
        this.passwordHelper.setPasswordListener(this.viewHelper);
    }

    public void showPage(String packageName) {
        Logger.log("showLockerPage : " + packageName);
        // The theme preview page skips the fake panel and fingerprint listening. Every other
        // package gets the same binding steps plus both of those.
        if ("action_preview_theme_page".equals(packageName)) {
            this.viewHelper.setTargetPackage(packageName);
            this.passwordHelper.applyThemeBackground(packageName);
            this.passwordHelper.setPasswordListener(this.viewHelper);
            this.passwordHelper.setHeaderText(packageName);
        } else {
            // The fake panel is shown first, titled with the app's cached title, before the target
            // package and theme background are applied.
            this.pageHelper.showFakePanel(this, ThemeCache.getInstance().loadTitle(packageName));
            this.viewHelper.setTargetPackage(packageName);
            this.passwordHelper.applyThemeBackground(packageName);
            this.passwordHelper.setPasswordListener(this.viewHelper);
            this.passwordHelper.setHeaderText(packageName);
            FingerprintHelper.getInstance().startListening("default_finger");
        }
    }

    public void openPage(Activity activity, String packageName) {
        this.passwordHelper.showPlugin(activity, packageName);
    }

    /**
     * resume and pause hand fingerprint start and stop to the fake panel controller, not to
     * FingerprintHelper directly.
     */
    public void resume() {
        this.pageHelper.startFingerprint();
    }

    public void pause() {
        this.pageHelper.stopFingerprint();
    }

    public void setIsFromMainPage(boolean isFromMainPage) {
        this.viewHelper.setFromSplash(isFromMainPage);
    }
}
