/*
 * Lets the user switch the break-in feature on or off and pick a times value from 1 to 5, each
 * saved through Settings2 under its own key. The times picker is a SecureSettingsDialog listing
 * five labelled rows; the row tapped comes back to the listener's onItemClick. showTimesDialog and
 * saveTimesSetting are static so BreakInCacheActivity can reuse them with itself as listener,
 * which keeps the position-to-value mapping in one place.
 */
package com.dornelin.appsmob.public_.advanced.breakin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.ui.dialog.SecureSettingsDialog;
import com.dornelin.appsmob.public_.ui.widget.SettingItemView;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

public class BreakInSettingsActivity extends BaseAppActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SettingItemView switchItem;
    private SettingItemView timesItem;
	private SecureSettingsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(this);
        setTitle(R.string.senior_setting_title);

        switchItem = (SettingItemView) findViewById(R.id.break_in_switch);
        // The switch starts from the saved state rather than a default.
        switchItem.setChecked(Settings2.breakInOpen);
        switchItem.setOnClickListener(this);
        timesItem = (SettingItemView) findViewById(R.id.break_in_settings);
        // The summary is formatted from the current breakInTimer value.
        timesItem.setSwitchText(getResources().getString(R.string.times_choose, Settings2.breakInTimer));
        timesItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.break_in_switch:
                // Toggling first means isChecked already returns the new state for both the event
                // and the save.
                switchItem.toggle();
                Analytics.logEvent2(new Analytics.EventBuilder("break_in").
                        putParam("switch_status", switchItem.isChecked()));
                Settings2.save("settings_is_open_break_in", switchItem.isChecked());
                break;
            case R.id.break_in_settings:
            	dialog = new SecureSettingsDialog(this);
                showTimesDialog(this, dialog);
                break;
            // Only the toolbar navigation, registered in onCreate, reaches this branch.
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    	// The dialog row position is turned into the stored value by adding one.
    	saveTimesSetting(position);
        timesItem.setSwitchText(getResources().getString(R.string.times_choose, Settings2.breakInTimer));
        // The dialog field was set when the picker was opened, which is the only way a row tap can
        // arrive here.
        dialog.dismiss();

        Analytics.logEvent2(new Analytics.EventBuilder("break_in").
                putParam("change_times", Settings2.breakInTimer));
    }
    
	public static void showTimesDialog(AdapterView.OnItemClickListener listener, SecureSettingsDialog dialog) {
		// The preselected row is breakInTimer - 1; a saved value of 3 checks the row at position
		// 2, labelled with 3.
		int checkedPos = Settings2.breakInTimer - 1;
		List<String> timesList = new ArrayList<String>();
		// Five rows whose labels are formatted with 1 to 5 for positions 0 to 4.
		for(int i = 0; i < 5; i++) {
			timesList.add(AppRuntime.getContext().getResources().getString(R.string.times_choose, i + 1));
			if(i == Settings2.breakInTimer) {
				checkedPos = i - 1;
			}
		}
		// The checked position is inside the list only while breakInTimer is between 1 and 5.
		dialog.setChoices(timesList, checkedPos);
		dialog.setTitle(R.string.ask_for_times_for_catch);
		// The caller's listener is attached to the dialog's own list, so it receives the row
		// position that saveTimesSetting expects.
		dialog.getChoiceList().setOnItemClickListener(listener);
		dialog.show();
	}
	
	// the stored count is one more than the chosen list position
	public static void saveTimesSetting(int position) {
		// Position 0 stores 1 and position 4 stores 5.
		Settings2.save("settings_break_in_timer", position + 1);
	}
	
}
