/*
 * Bridges one locker view to the rest of the app by acting as its fingerprint, password, menu,
 * fake-status and picture-saved callback. A correct password or fingerprint goes through dismiss,
 * which closes every locker, tells the core service the app was entered and may open the home
 * screen. Wrong input is handed back to the view. When the target is the theme-preview marker,
 * almost every action just dismisses. Saved intruder photos are inserted through a task whose
 * listener updates the break-in count.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.advanced.breakin.BreakInManager;
import com.dornelin.appsmob.public_.advanced.breakin.data.BreakInUpdateTask;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.advanced.fingerprint.FingerprintHelper.AuthCallback;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.data.write.CountUpdateTask;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerViewGroup;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.fake.FakeStatusListener;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.MenuItemClickListener;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.PasswordCallback;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.UnlockListener;
import com.dornelin.appsmob.public_.store.ui.StoreNavigator;
import com.dornelin.appsmob.public_.ui.activity.SplashActivity;
import com.dornelin.appsmob.public_.ui.dialog.ForgetPasswordDialog;
import com.dornelin.appsmob.public_.ui.widget.CameraSurfacePreview.OnPictureSavedListener;
import com.dornelin.appsmob.public_.utils.ActivityAnalytics;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class LockerController implements AuthCallback, PasswordCallback, MenuItemClickListener, FakeStatusListener, OnPictureSavedListener {

    /**
     * The package this locker guards. It is compared against the theme-preview marker and passed
     * to the count, enter-app and break-in tasks, and it is package-private so BreakInListener can
     * read it.
     */
    String targetPackage;
    private UnlockListener lockerView;
    private boolean fromSplash;

    public LockerController(UnlockListener ul) {
        this.lockerView = ul;
        // This id must match the one later passed to FingerprintHelper.startListening for this
        // controller to receive fingerprint results; a LockerViewGroup gets one id and every other
        // view type gets the other.
        String id = LockerViewGroup.class.isInstance(ul) ? "default_finger" : "switch_finger";
        FingerprintHelper.getInstance().registerListener(id, this);
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    @Override
    public void reset() {
        // Null matches every tracked locker, so all of them are finished and reopened.
        LockerActivityManager.getInstance().lockPackage(null);
    }

    @Override
    public void onSuccess(int trustValue) {
        // Fingerprint success dismisses without starting the CountUpdateTask that a typed password
        // starts.
        dismiss();
    }

    @Override
    public void onFailure(int reason) {
        // Fingerprint failure is passed to the view as a fixed attempt string when the password type
        // is 1 or 2. Other values do nothing.
        switch (LockerUiService.getActiveLockerView().getType()) {
            case 1:
                this.lockerView.onAttempt("0000", true);
                return;
            case 2:
                this.lockerView.onAttempt("1234567890", false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onError(int reason) {
    }

    @Override
    public void showMessage(String message) {
        if ("action_preview_theme_page".equals(this.targetPackage)) {
            dismiss();
        } else if (message.equals(LockerUiService.getActiveLockerView().getPassword())) {
            dismiss();
            new CountUpdateTask(this.targetPackage).start3();
        } else {
            this.lockerView.onAttempt(message, true);
        }
    }

    @Override
    public boolean verify(String password) {
        if ("action_preview_theme_page".equals(this.targetPackage)) {
            dismiss();
            return true;
        } else if (password.equals(LockerUiService.getActiveLockerView().getPassword())) {
            dismiss();
            new CountUpdateTask(this.targetPackage).start3();
            return true;
        } else {
            this.lockerView.onAttempt(password, false);
            return false;
        }
    }

    @Override
    public void showForgetPasswordDialog() {
        if ("action_preview_theme_page".equals(this.targetPackage)) {
            dismiss();
        } else {
            new ForgetPasswordDialog(ActivityAnalytics.getCurrentActivity((Class) null)).show();
        }
    }

    @Override
    public void openThemeStore() {
        if ("action_preview_theme_page".equals(this.targetPackage)) {
            dismiss();
        } else {
            StoreNavigator.openList(AppRuntime.getContext(), true);
        }
    }

    @Override
    public void reloadLockers() {
        if ("action_preview_theme_page".equals(this.targetPackage)) {
            dismiss();
        } else {
            LockerActivityManager.getInstance().reloadLockers();
        }
    }

    @Override
    public void onTipsClick() {
    }

    @Override
    public void onBackPressed() {
        this.lockerView.onReset();
    }

    @Override
    public void onHomePressed() {
        this.lockerView.onReset();
    }

    private void dismiss() {
        if ("action_preview_theme_page".equals(this.targetPackage)) {
            LockerActivityManager.getInstance().dismissPackage(null);
            return;
        }
        // The intruder-photo screen check runs before the lockers close, and its result decides
        // below whether the home activity is still started.
        boolean shouldShowIntruderPhotos = BreakInManager.getInstance().openCacheScreen(this.fromSplash);
        LockerActivityManager.getInstance().dismissPackage(null);
        LockerServiceLauncher.CoreServiceActions.enterApp(this.targetPackage);
        // The home activity opens only when this app itself is being unlocked from the splash flow
        // and no intruder screen was opened. For example, fromSplash true plus the own package
        // plus a photo screen shown leads to nothing more.
        if (this.fromSplash && AppConstants.PackageInfo2.packageName.equals(this.targetPackage) && !shouldShowIntruderPhotos) {
            SplashActivity.startHomeActivity();
        }
    }

    @Override
    public void onSuccess() {
        this.lockerView.onSuccess();
    }

    @Override
    public void onRetry() {
        // A retry finishes and reopens every locker, the same as reset.
        reset();
    }

    @Override
    public void onPictureSaved(IntruderPhoto intruderPhoto, boolean hasPhoto) {
        // Only a real photo is inserted, but the view is told about the failure in every case.
        if (hasPhoto && intruderPhoto != null) {
            BreakInUpdateTask breakInUpdateTask = BreakInUpdateTask.forInsert(intruderPhoto);
            breakInUpdateTask.addListener(new BreakInListener(this));
            breakInUpdateTask.start3();
        }
        this.lockerView.onFailure();
    }

    public String getTargetPackage() {
        return this.targetPackage;
    }

    public void setFromSplash(boolean fromSplash) {
        this.fromSplash = fromSplash;
    }
}
