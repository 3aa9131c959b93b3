/*
 * A home-screen panel of ten tap targets. Each target opens one feature screen and logs an
 * analytics event under home_tab with its own label. onFinishInflate makes this view the click
 * listener of every child id once the XML children exist. onClick then maps the tapped view's id
 * to the screen to open. Navigation uses the hosting Activity taken from the view's context, so
 * the group has to be inflated with an Activity context.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInActivity;
import com.dornelin.appsmob.public_.boost.activity.BoostActivity;
import com.dornelin.appsmob.public_.box.ui.activity.ImageHideWrapperActivity;
import com.dornelin.appsmob.public_.box.ui.activity.PrivacyFileActivity;
import com.dornelin.appsmob.public_.box.ui.activity.VideoHideMainActivity;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserMainActivity;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerMainActivity;
import com.dornelin.appsmob.public_.store.ui.StoreNavigator;
import com.dornelin.appsmob.public_.ui.activity.SettingAdvancedActivity;
import com.dornelin.appsmob.public_.ui.activity.SettingsActivity;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

/**
 * Main tab group
 */
public class TabGroup extends LinearLayout implements View.OnClickListener {

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height is passed on only as a size hint. In UNSPECIFIED mode LinearLayout
        // measures its children without a height limit, so the group keeps its full content height
        // even when that is more than the space offered, as happens inside a scrolling parent.
        int height = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    protected void onFinishInflate() {
        // This runs after the XML children have been added, so the ids below can be found. Each id
        // must exist in this group's layout, because findViewById returns null for a missing id
        // and the setOnClickListener call on it would throw.
        super.onFinishInflate();
        findViewById(R.id.hidden_image).setOnClickListener(this);
        findViewById(R.id.hidden_video).setOnClickListener(this);
        findViewById(R.id.intrusion).setOnClickListener(this);
        findViewById(R.id.app_lock).setOnClickListener(this);
        findViewById(R.id.pf_file).setOnClickListener(this);
        findViewById(R.id.clear_speed).setOnClickListener(this);
        findViewById(R.id.nav_settings_advanced).setOnClickListener(this);
        findViewById(R.id.nat_store).setOnClickListener(this);
        findViewById(R.id.nav_settings).setOnClickListener(this);
        findViewById(R.id.home_discovery).setOnClickListener(this);
    }

    /**
     * A plain cast: if the context is not itself an Activity, for example a wrapper around one,
     * every click throws ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public void onClick(View v) {
        // Every branch opens the screen first and logs afterwards. The analytics label does not
        // always match the id name; for example clear_speed logs clean and home_discovery logs
        // browser.
        switch (v.getId()) {
            case R.id.hidden_image:
                getActivity().startActivity(new Intent(getActivity(), ImageHideWrapperActivity.class));
                Analytics.logEvent3("home_tab", "image");
                break;
            case R.id.hidden_video:
                getActivity().startActivity(new Intent(getActivity(), VideoHideMainActivity.class));
                Analytics.logEvent3("home_tab", "video");
                break;
            case R.id.intrusion:
                getActivity().startActivity(new Intent(getActivity(), BreakInActivity.class));
                Analytics.logEvent3("home_tab", "intrusion");
                break;
            case R.id.app_lock:
                getActivity().startActivity(new Intent(getActivity(), LockerMainActivity.class));
                Analytics.logEvent3("home_tab", "app_lock");
                break;
            case R.id.pf_file:
                getActivity().startActivity(new Intent(getActivity(), PrivacyFileActivity.class));
                Analytics.logEvent3("home_tab", "privacy_file");
                break;
            case R.id.clear_speed:
                getActivity().startActivity(new Intent(getActivity(), BoostActivity.class));
                Analytics.logEvent3("home_tab", "clean");
                break;
            case R.id.home_discovery:
                getActivity().startActivity(new Intent(getActivity(), BrowserMainActivity.class));
                Analytics.logEvent3("home_tab", "browser");
                break;
            case R.id.nav_settings_advanced:
                getActivity().startActivity(new Intent(getActivity(), SettingAdvancedActivity.class));
                Analytics.logEvent3("home_tab", "advance");
                break;
            case R.id.nat_store:
                // The store is the one target opened through StoreNavigator instead of a direct
                // Intent, so the screen shown depends on that helper and its false argument.
                StoreNavigator.openList(getActivity(), false);
                Analytics.logEvent3("home_tab", "store");
                break;
            case R.id.nav_settings:
                getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
                Analytics.logEvent3("home_tab", "setting");
                break;
            // Clicks from any other view do nothing and log nothing.
            default:
                break;
        }

    }
}
