/*
 * Shows the advanced security switches and routes each row's tap. onCreate wires every row to one
 * click listener and hides the home-guide row when LauncherGuideHelper reports no guide is needed.
 * onResume sets each switch from Settings2 fields and from the default-launcher check. onClick
 * either flips the fingerprint or daily-privacy switch in place, saving to Settings2 and logging a
 * setting_advanced analytics event, or opens another screen or dialog whose outcome shows on the
 * next resume.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInActivity;
import com.dornelin.appsmob.public_.advanced.faker.ui.activity.FakeActivity;
import com.dornelin.appsmob.public_.advanced.fingerprint.FingerprintHelper;
import com.dornelin.appsmob.public_.advanced.ui.activity.AdvancedTipsActivity;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.LauncherGuideHelper;
import com.dornelin.appsmob.public_.ui.dialog.guide.home.activity.HomeGuideActivity;
import com.dornelin.appsmob.public_.ui.widget.SettingItemView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

/**
 * Advanced settings list. Switch states are read again from Settings2 on every resume.
 */
public class SettingAdvancedActivity extends BaseAppActivity implements View.OnClickListener {
    private SettingItemView flipLockItem;
    private SettingItemView breakInItem;
    private SettingItemView fakeItem;
    private SettingItemView hideMessageItem;
    private SettingItemView fingerprintItem;
    private SettingItemView dailyPrivacyItem;
    /**
     * Unlike the other rows this field has no access modifier, so it is visible within the
     * package.
     */
    SettingItemView homeGuideItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_advanced);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.advanced_setting_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        flipLockItem = (SettingItemView) findViewById(R.id.flip_lock);
        flipLockItem.setOnClickListener(this);

        breakInItem = (SettingItemView) findViewById(R.id.break_in);
        breakInItem.setOnClickListener(this);

        fakeItem = (SettingItemView) findViewById(R.id.wei_zhuang);
        fakeItem.setOnClickListener(this);

        hideMessageItem = (SettingItemView) findViewById(R.id.hide_message);
        hideMessageItem.setOnClickListener(this);

        fingerprintItem = (SettingItemView) findViewById(R.id.item_fingerprint);
        fingerprintItem.setOnClickListener(this);

        dailyPrivacyItem = (SettingItemView) findViewById(R.id.daily_privacy);
        dailyPrivacyItem.setOnClickListener(this);

        homeGuideItem = (SettingItemView) findViewById(R.id.item_home_guide);
        homeGuideItem.setOnClickListener(this);
        // The row is only hidden: it keeps its click listener and is still set in onResume.
        if (!LauncherGuideHelper.shouldShowGuide()) {
            homeGuideItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fake row is checked for any nonzero fakeType, and the home guide row is checked when
        // this app is the default launcher.
        fakeItem.setChecked(Settings2.fakeType != 0);
        breakInItem.setChecked(Settings2.breakInOpen);
        flipLockItem.setChecked(Settings2.flipOn);
        hideMessageItem.setChecked(Settings2.hideMessage);
        fingerprintItem.setChecked(Settings2.fingerprintEnabled);
        dailyPrivacyItem.setChecked(Settings2.dailyPrivacyOpen);
        homeGuideItem.setChecked(HomeGuideActivity.isOwnAppDefaultLauncher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_fingerprint:
                // Turning fingerprint off needs no hardware checks; false is saved and logged at
                // once.
                if (fingerprintItem.isChecked()) {
                    fingerprintItem.setChecked(false);
                    Settings2.save("settings_is_fingerprint", Boolean.valueOf(false));
                    Analytics.logEvent2(new Analytics.EventBuilder("setting_advanced").putParam("finger", Boolean.valueOf(false)));
                    break;
                }
                // Turning it on is refused with a toast when no sensor is present or no
                // fingerprint is enrolled. Only when both checks pass does the switch become
                // checked and true get saved. When no fingerprint is enrolled, a helper mode of 0
                // also starts identification.
                FingerprintHelper helper = new FingerprintHelper(this);
                if (!helper.isHardwareDetected()) {
                    Toast.makeText(this, R.string.fingerprint_not_support, Toast.LENGTH_SHORT).show();
                } else if (!helper.hasEnrolledFingerprints()) {
                    Toast.makeText(this, R.string.fingerprint_not_register, Toast.LENGTH_SHORT).show();
                    int mode = helper.getMode();
                    if (mode == 0)
                        helper.startIdentify();
                } else {
                    fingerprintItem.setChecked(true);
                    Settings2.save("settings_is_fingerprint", Boolean.valueOf(true));
                    Analytics.logEvent2(new Analytics.EventBuilder("setting_advanced").putParam("finger", Boolean.valueOf(true)));
                }
                break;
            // Break-in and fake settings are changed on their own screens, and these rows pick up
            // the result in onResume when the user returns.
            case R.id.break_in:
                startActivity(new Intent(this, BreakInActivity.class));
                break;
            case R.id.wei_zhuang:
                startActivity(new Intent(this, FakeActivity.class));
                break;
            case R.id.item_home_guide:
                // An unchecked row starts the default-launcher flow. A checked row first asks for
                // confirmation: the positive button is handled by SettingAdvancedClickListener,
                // and the negative button, having no listener, only dismisses the dialog.
                if (!homeGuideItem.isChecked()) {
                    LauncherGuideHelper.startCleanDefaultLauncher(this);
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.tips);
                builder.setMessage(R.string.content_close_advanced_protect);
                builder.setNegativeButton(R.string.close_battery_confirm_cancel, null);
                builder.setPositiveButton(R.string.close_battery_confirm_sure,
                        new SettingAdvancedClickListener(this)).show();
                break;
            case R.id.hide_message:
                AdvancedTipsActivity.launchHiddenMessage(this);
                break;
            case R.id.flip_lock:
                AdvancedTipsActivity.launchFlipLock(this);
                break;
            case R.id.daily_privacy:
                // The row is toggled first, so the saved and logged value is the new state: a
                // checked row becomes unchecked and false is stored.
                dailyPrivacyItem.toggle();
                Settings2.save("settings_is_open_daily_privacy", Boolean.valueOf(dailyPrivacyItem.isChecked()));
                Analytics.logEvent2(new Analytics.EventBuilder("setting_advanced").putParam("daily_privacy", Boolean.valueOf(dailyPrivacyItem.isChecked())));
                break;
            // The toolbar navigation icon lands here and goes back.
            default:
                onBackPressed();
                break;
        }
    }
}
