/*
 * Shows the lock screen for one package, named by the "data_pkg_name" extra. It swaps the locker
 * view, password and cleaning fragments in the locker_screen container. When the screen closes
 * through closeFragment or finishAndOpen, notifyPackage hands the package to LockerActivityManager
 * and the core service. A later intent for a different package reuses the current
 * LockerViewFragment instead of rebuilding the screen.
 */
package com.dornelin.appsmob.public_.locker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.BreakInManager;
import com.dornelin.appsmob.public_.boost.BoostDataManager;
import com.dornelin.appsmob.public_.boost.clean.CleanLockerFragment;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.animation.LockerActivityManager;
import com.dornelin.appsmob.public_.locker.ui.scene.LockerViewFragment;
import com.dornelin.appsmob.public_.locker.ui.scene.PasswordFragment;
import com.dornelin.appsmob.public_.utils.base.BaseActivity;
import com.dornelin.appsmob.public_.utils.base.BaseFragment;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class LockerScreenActivity extends BaseActivity {

    /**
     * The package this screen is shown for; onNewIntent replaces it, and getPkgName and toString
     * read it back.
     */
    private String pkgName;
    private boolean fromSplash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(LockerScreenActivity.this, "YOUR_ADMOB_APP_ID");
        Intent intent = getIntent();
        fromSplash = intent.getBooleanExtra("is_from_splash", false);
        pkgName = getIntent().getStringExtra("data_pkg_name");
        if (TextUtils.isEmpty(pkgName)) {
            finish();
        }
        setContentView(R.layout.activity_locker_screen);
        LockerViewFragment fragment = new LockerViewFragment();
        fragment.setIsFromMainPage2(fromSplash);
        getFragmentManager().beginTransaction().replace(R.id.locker_screen, fragment).commit();
        // Asks BreakInManager for the records stored for this package.
        BreakInManager.getInstance().queryRecords(pkgName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String name = intent.getStringExtra("data_pkg_name");
        // The same package again changes nothing. A new one updates both fields and, if
        // LockerViewFragment is showing, hands it the new package and splash flag in place.
        if (!pkgName.equals(name)) {
            pkgName = name;
            fromSplash = intent.getBooleanExtra("is_from_splash", false);
            Class<LockerViewFragment> lockerClass = LockerViewFragment.class;
            BaseFragment current = getFragment();
            if (lockerClass.isInstance(current)) {
                LockerViewFragment lockerFragment = (LockerViewFragment) current;
                lockerFragment.setIsFromMainPage2(fromSplash);
                lockerFragment.setPassword(pkgName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Boost data is refreshed on the UI thread, after this method returns.
        AppRuntime.postToUi(new CleanBoostTask(this));
    }

    @Override
    protected void closeFragment() {
        // notifyPackage runs after the fragment is closed, using the package current at that
        // moment.
        super.closeFragment();
        notifyPackage(pkgName);
    }

    public void finishAndOpen() {
        finish();
        notifyPackage(pkgName);
    }

    public String getPkgName() {
        return pkgName;
    }

    /**
     * Each show method replaces the container only when a fragment of another class is showing, so
     * repeated calls keep the existing fragment and its state.
     */
    public void showLockerFragment() {
        if (!PasswordFragment.class.isInstance(getFragment())) {
            getFragmentManager().beginTransaction().replace(R.id.locker_screen, new PasswordFragment()).commit();
        }
    }

    public void showBoostFragment() {
        // Without enough boost data the user only gets a toast, and the current fragment stays.
        if (!BoostDataManager.getInstance().hasEnoughData()) {
            Toast.makeText(this, R.string.not_clean_boost, Toast.LENGTH_SHORT).show();
        } else if (!CleanLockerFragment.class.isInstance(getFragment())) {
            getFragmentManager().beginTransaction().replace(R.id.locker_screen, new CleanLockerFragment()).commit();
        }
    }

    public void showMainFragment() {
        if (!LockerViewFragment.class.isInstance(getFragment())) {
            getFragmentManager().beginTransaction().replace(R.id.locker_screen, new LockerViewFragment()).commit();
        }
    }

    public static void notifyPackage(String packageName) {
        // A name equal to "action_preview_theme_page" is skipped. Any other name, null included,
        // goes to killPackage and then exitApp.
        if (!"action_preview_theme_page".equals(packageName)) {
            LockerActivityManager.getInstance().killPackage(packageName);
            LockerServiceLauncher.CoreServiceActions.exitApp(packageName);
        }
    }

    @Override
    public String toString() {
        return pkgName;
    }

    public static void launch(Context context, Bundle extras) {
        Intent intent = new Intent(context, LockerScreenActivity.class);
        intent.putExtras(extras);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity. The
        // extras must carry data_pkg_name, or onCreate finishes the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
