/*
 * Hosts one static LockerViewGroup that is inflated lazily and reused by every fragment instance.
 * Each new view creation detaches it from its old parent. When attached to a LockerScreenActivity,
 * it opens the page for that activity's package name; any other host activity is finished. Resume
 * and pause forward to the view and start or stop fingerprint listening. clearLockerView drops the
 * cached view, so the next access inflates it again.
 */
package com.dornelin.appsmob.public_.locker.ui.scene;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.animation.FingerprintHelper;
import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerViewGroup;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.BaseFragment;

public class LockerViewFragment extends BaseFragment {

    /**
     * Set only when the view is first inflated, so it reflects the theme state at that moment
     * until clearLockerView forces a rebuild.
     */
    public static boolean enabled;

    private static LockerViewGroup lockerView = null;

    /**
     * Synchronized so that concurrent first calls inflate a single view. A saved theme is applied
     * first if none is loaded, so the inflated view sees the theme.
     */
    public static synchronized LockerViewGroup getLockerView() {
        if (lockerView == null) {
            if (!ThemeManager.getInstance().hasTheme()) {
                ThemeManager.getInstance().applySavedTheme();
            }
            enabled = ThemeManager.getInstance().isThemeActive(AppConstants.PackageInfo2.packageName, false);

            // Inflated with the app context and no parent, so the view is not tied to any one
            // activity.
            lockerView = (LockerViewGroup) LayoutInflater.from(AppRuntime.getContext())
                    .inflate(R.layout.widget_locker_view_group, null, false);
        }
        return lockerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the cached view is removed from its previous
        // container before being returned. This clears every child of that old parent, not just
        // the locker view.
        ViewParent parent = getLockerView().getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }

        return getLockerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (LockerScreenActivity.class.isInstance(activity)) {
            LockerScreenActivity lockerScreenActivity = (LockerScreenActivity) activity;
            // The activity's package name is passed as the argument to setPassword.
            setPassword(lockerScreenActivity.getPkgName());
        } else {
            // Any host other than LockerScreenActivity is finished, because the rest of this
            // fragment casts to that class.
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getLockerView().resume();
        // Fingerprint listening follows the fragment's visible lifetime and is paired with
        // stopListening in onPause.
        FingerprintHelper.getInstance().startListening("default_finger");
    }

    @Override
    public void onPause() {
        super.onPause();
        getLockerView().pause();
        FingerprintHelper.getInstance().stopListening();
    }

    @Override
    public boolean isBackHandled() {
        // Assumes the host is a LockerScreenActivity and reports its package name before the
        // normal back handling.
        LockerScreenActivity.notifyPackage(((LockerScreenActivity) getActivity()).getPkgName());
        return super.isBackHandled();
    }

    public void setPassword(String password) {
        // showPage runs before openPage on the same argument.
        getLockerView().showPage(password);
        getLockerView().openPage(getActivity(), password);
    }

    public void setIsFromMainPage2(boolean isFromMainPage) {
        getLockerView().setIsFromMainPage(isFromMainPage);
    }

    public static void clearLockerView() {
        // The next getLockerView call inflates a new view and recomputes enabled.
        lockerView = null;
    }
}
