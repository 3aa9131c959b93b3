/*
 * Settings screen that ties each SettingItemView to a value in Settings2. onCreate loads
 * Settings2, sets each switch from its stored value, and sends every click to onClick, including
 * clicks on the toolbar back arrow. Toggle items flip their switch, save the new state under a
 * preference key and log it to Analytics; the three password items open SecureSettingsActivity.
 * The ignore-password-time choice goes through a SecureSettingsDialog, whose list clicks land in
 * onItemClick. Advanced protection is read from AdvancedProtectionHelper.isAdminActive rather than
 * from Settings2, and it is read again on each resume.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.helper.AdvancedProtectionHelper;
import com.dornelin.appsmob.public_.ui.dialog.SecureSettingsDialog;
import com.dornelin.appsmob.public_.ui.widget.SettingItemView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级设置页。
 */

public class SettingsActivity extends BaseAppActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Package-private so that SettingsProtectionClickListener can uncheck it after protection is
     * turned off.
     */
    SettingItemView protectItem;
    /**
     * Shows the label of the chosen ignore-password time; onCreate and onItemClick set its text.
     */
    private SettingItemView ignoreTimeItem;
    /**
     * Set by the latest showIgnoreTimeDialog call. onItemClick dismisses it, and the list listener
     * is attached only after it is assigned.
     */
    private SecureSettingsDialog ignoreDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Loaded before any Settings2 field is read below.
        Settings2.load();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.senior_setting_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        // A single local is reused for items that need no reference after setup, because their
        // clicks hand the view back to onClick as its argument.
        SettingItemView item;
        item = (SettingItemView) findViewById(R.id.change_lock_type);
        item.setOnClickListener(this);

        item = (SettingItemView) findViewById(R.id.change_pwd);
        item.setOnClickListener(this);

        item = (SettingItemView) findViewById(R.id.set_pwd_tips);
        item.setOnClickListener(this);

        protectItem = (SettingItemView) findViewById(R.id.adv_protect);
        // Comes from the current admin state, not from a stored preference.
        protectItem.setChecked(AdvancedProtectionHelper.isAdminActive(this));
        protectItem.setOnClickListener(this);

        item = (SettingItemView) findViewById(R.id.new_app_install);
        item.setChecked(Settings2.installPromptEnabled);
        item.setOnClickListener(this);

        item = (SettingItemView) findViewById(R.id.hide_track);
        item.setChecked(Settings2.noTraceKeyboard);
        item.setOnClickListener(this);

        item = (SettingItemView) findViewById(R.id.random_number_lock);
        item.setChecked(Settings2.randomKeyboard);
        item.setOnClickListener(this);

        ignoreTimeItem = (SettingItemView) findViewById(R.id.ignore_password_time);
        ignoreTimeItem.setOnClickListener(this);
        // ignore_time_values and ignore_password_time are parallel arrays: index i of one pairs
        // with index i of the other. For example, if values[2] equals the stored
        // ignorePasswordTime, the item shows texts[2]. If nothing matches, setSwitchText is never
        // called and the item keeps its previous text. The loop does not break, so with duplicate
        // values the last match wins.
        int[] values = getResources().getIntArray(R.array.ignore_time_values);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == Settings2.ignorePasswordTime) {
                String[] texts = getResources().getStringArray(R.array.ignore_password_time);
                ignoreTimeItem.setSwitchText(texts[i]);
            }
        }

        item = (SettingItemView) findViewById(R.id.lock_all_when_screen_off);
        item.setChecked(Settings2.lockAllWhenScreenOff);
        item.setOnClickListener(this);

        item = (SettingItemView) findViewById(R.id.is_vibration);
        item.setChecked(Settings2.vibrationEnabled);
        item.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so the switch follows any admin change made while the screen
        // was paused, such as one made after requestAdminActivation.
        protectItem.setChecked(AdvancedProtectionHelper.isAdminActive(this));
    }

    /**
     * Builds a new choice dialog each time it is called and replaces ignoreDialog with it.
     */
    private void showIgnoreTimeDialog() {
        ignoreDialog = new SecureSettingsDialog(this);
        // Stays -1 when no value equals ignorePasswordTime, and it is passed to setChoices as -1.
        int defaultIndex = -1;
        int[] values = getResources().getIntArray(R.array.ignore_time_values);
        String[] origin = getResources().getStringArray(R.array.ignore_password_time);
        List<String> data = new ArrayList<>(origin.length);
        // values is indexed by the label count, so it must be at least as long as the labels
        // array.
        for (int i = 0; i < origin.length; i++) {
            data.add(origin[i]);
            if (values[i] == Settings2.ignorePasswordTime) {
                defaultIndex = i;
            }
        }
        ignoreDialog.setChoices(data, defaultIndex);
        ignoreDialog.setTitle(R.string.pleas_input_anwser);
        // A list tap goes to this activity's onItemClick, which saves the choice and closes the
        // dialog.
        ignoreDialog.getChoiceList().setOnItemClickListener(this);
        ignoreDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] data = getResources().getStringArray(R.array.ignore_password_time);
        ignoreTimeItem.setSwitchText(data[position]);
        int[] values = getResources().getIntArray(R.array.ignore_time_values);
        Settings2.save("settings_ignore_password_time", values[position]);
        ignoreDialog.dismiss();
        Analytics.logEvent2(new Analytics.EventBuilder("settings_page").putParam("ignore_password_time", Settings2.ignorePasswordTime));
    }

    @Override
    public void onClick(View v) {
        // siv stays null for views that are not SettingItemView. Only the toggle cases use it, and
        // their ids belong to SettingItemViews set up in onCreate.
        SettingItemView siv = null;
        if (v instanceof SettingItemView) {
            siv = ((SettingItemView) v);
        }
        switch (v.getId()) {
            case R.id.change_lock_type:
                SecureSettingsActivity.launchProtectSwitch(this, false);
                break;
            case R.id.change_pwd:
                SecureSettingsActivity.launchSetup(this, false);
                break;
            case R.id.set_pwd_tips:
                SecureSettingsActivity.launchPasswordTip(this);
                break;
            case R.id.adv_protect: {
                // When admin is active, this asks for confirmation and leaves deactivation to
                // SettingsProtectionClickListener. Otherwise it requests activation and logs true
                // at request time, before the outcome is known. protectItem is not changed here;
                // onResume updates it.
                if (AdvancedProtectionHelper.isAdminActive(this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(R.string.content_close_advanced_protect);
                    builder.setNegativeButton(R.string.close_battery_confirm_cancel, null);
                    builder.setPositiveButton(R.string.close_battery_confirm_sure, new SettingsProtectionClickListener(this)).show();
                } else {
                    AdvancedProtectionHelper.requestAdminActivation(this);
                    Analytics.logEvent2(new Analytics.EventBuilder("settings_page").putParam("advanced_protection_status", true));
                }
                }
                break;
            case R.id.new_app_install: {
                // Each toggle case flips the switch first, then saves and logs the new isChecked
                // value, so the stored value becomes the opposite of what was shown before the
                // click.
                siv.toggle();
                Settings2.save("settings_is_install_prompt", siv.isChecked());
                Analytics.logEvent2(new Analytics.EventBuilder("settings_page").putParam("new_app_install", siv.isChecked()));
                }
                break;
            case R.id.hide_track: {
                siv.toggle();
                Settings2.save("settings_notrace_keyboard", siv.isChecked());
                Analytics.logEvent2(new Analytics.EventBuilder("settings_page").putParam("hide_track", siv.isChecked()));
                }
                break;
            case R.id.random_number_lock: {
                siv.toggle();
                Settings2.save("settings_random_keyboard", siv.isChecked());
                Analytics.logEvent2(new Analytics.EventBuilder("settings_page").putParam("random_number_lock", siv.isChecked()));
                }
                break;
            case R.id.ignore_password_time:
                showIgnoreTimeDialog();
                break;
            case R.id.lock_all_when_screen_off: {
                siv.toggle();
                Settings2.save("settings_lockall_when_screenoff", siv.isChecked());
                Analytics.logEvent2(new Analytics.EventBuilder("settings_page").putParam("lock_all_when_screen_off", siv.isChecked()));
                }
                break;
            case R.id.is_vibration: {
                siv.toggle();
                Settings2.save("settings_is_vibration", siv.isChecked());
                Analytics.logEvent2(new Analytics.EventBuilder("settings_page").putParam("is_vibration", siv.isChecked()));
                }
                break;
            // Any other id, such as the toolbar navigation click, goes back through onBackPressed.
            default:
                onBackPressed();
                break;
        }
    }
}
