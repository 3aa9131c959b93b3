/*
 * Hosts the phone-boost screen, which has a toolbar and a single fragment container. The first
 * launch fills the container with CleanMainFragment. After that, showHomeFragment and
 * showDetailFragment swap in a new CleanMainFragment or CleanHostFragment through replaceFragment,
 * with an animation.
 */
package com.dornelin.appsmob.public_.boost.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.clean.CleanHostFragment;
import com.dornelin.appsmob.public_.boost.clean.CleanMainFragment;
import com.dornelin.appsmob.public_.ui.widget.CommonToolbar;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

/*
 * 手机加速
 */
public class BoostActivity extends BaseAppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        ((CommonToolbar)findViewById(R.id.toolbar)).setNavigationOnClickListener(new BackClickListener(this));
        // A re-created activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, new CleanMainFragment());
            // commitAllowingStateLoss does not throw if the commit comes after the activity's
            // state is saved; in that case the added fragment can be lost.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Creates no back-stack entry, so the back button leaves the activity instead of returning to
     * the previous fragment. Whatever sits in the container is removed and the given fragment
     * takes its place.
     */
    public void replaceFragment(FragmentBackHandler fragmentBackHandler) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.open_start_activity, R.anim.exit_start_activity);
        transaction.replace(R.id.fragment_container, fragmentBackHandler);
        transaction.commitAllowingStateLoss();
    }

    public void showDetailFragment() {
        replaceFragment(new CleanHostFragment());
    }

    public void showHomeFragment() {
        replaceFragment(new CleanMainFragment());
    }
}
