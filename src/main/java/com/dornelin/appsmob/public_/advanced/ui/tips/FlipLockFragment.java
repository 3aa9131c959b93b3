/*
 * Tip page for flip-to-lock. It shows a switch that starts from Settings2.flipOn and a demo
 * animation that begins one second after the view is created. Tapping the switch flips the stored
 * setting and logs the choice to analytics, but refuses to turn it on when the device lacks an
 * accelerometer.
 */
package com.dornelin.appsmob.public_.advanced.ui.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.ui.widget.FlipLockAnimationWidget;
import com.dornelin.appsmob.public_.advanced.ui.widget.VipTipsSwitchWidget;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

public class FlipLockFragment extends FragmentBackHandler implements View.OnClickListener, Runnable {

    private VipTipsSwitchWidget switchWidget;
    private FlipLockAnimationWidget flipLockWidget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_tips_flip_lock, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchWidget = (VipTipsSwitchWidget) view.findViewById(R.id.switch_view);
        switchWidget.getSwitchView().setOnClickListener(this);
        switchWidget.getSwitchView().setChecked(Settings2.flipOn);
        flipLockWidget = (FlipLockAnimationWidget) view.findViewById(R.id.widget_vip_tips_flip_lock);
        // The fragment itself is the Runnable: after 1000 ms, run starts the animation with a 1000
        // ms argument.
        AppRuntime.postToUiDelayed(this, 1000L);
    }

    @Override
    public void onClick(View view) {
        // The new state comes from the stored setting rather than from the switch view.
        boolean checked = !Settings2.flipOn;
        // Only enabling is checked; turning the feature off is always allowed. Without an
        // accelerometer, the setting and switch stay unchanged, and a toast and an analytics event
        // record why.
        if (checked && !getActivity().getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer")) {
            Toast.makeText(view.getContext(), R.string.advance_device_feature_leak_sensor, Toast.LENGTH_SHORT).show();
            Analytics.logEvent3("setting_advanced", "flip_lock_no_support");
            return;
        }
        // The setting is saved first and the switch view is toggled to match, so the next click
        // reads the updated value.
        Settings2.save("settings_is_flip_on", checked);
        switchWidget.getSwitchView().toggle();
        Analytics.logEvent2(new Analytics.EventBuilder("setting_advanced").putParam("flip_lock", checked));
    }

    @Override
    public void run() {
        flipLockWidget.start2(1000L);
    }
}
