/*
 * Layout for the hide-messages screen, combining a feature switch, the app list and a progress
 * bar. After inflation it shows the progress bar until setupData supplies the list. setRefresh
 * swaps between the two views. Tapping the switch opens the system notification-listener settings
 * when turning on without listener access. Otherwise it stores the new state and logs it.
 */
package com.dornelin.appsmob.public_.advanced.message.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.advanced.message.ui.service.NotificationMonitorService;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.ui.widget.SettingItemView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.List;

public class HideNotifyContainer extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Starts false, so the setRefresh(true) call during inflation actually hides the list.
	 */
	private boolean refreshing;
	
	private ListView listView;
	private ProgressBar progressBar;
	private SettingItemView featureSwitch;
	private HideNotifyAdapter adapter;
	
	public HideNotifyContainer(Context context) {
		this(context, null);
	}
	
	public HideNotifyContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HideNotifyContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		featureSwitch = (SettingItemView)findViewById(R.id.setting_item);
		featureSwitch.setOnClickListener(this);
		
		listView = (ListView)findViewById(R.id.hide_notify_lv_app);
		listView.setDividerHeight(0);
		// The adapter exists only after inflation, so setupData, getItemAt and notifyDataChanged
		// need it to have run.
		listView.setAdapter(adapter = new HideNotifyAdapter(getContext()));
		
		// empty footer that adds space below the last item
		View footerView = new View(getContext());
		// Disabled footer whose height comes from a dimension resource, giving space below the
		// last row.
		footerView.setEnabled(false);
		footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				getResources().getDimensionPixelSize(R.dimen.main_list_last_item_margin_bottom)));
		listView.addFooterView(footerView);
		
		progressBar = (ProgressBar)findViewById(R.id.hide_notify_progressbar);
		setRefresh(true);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		listView.setOnItemClickListener(l);
	}

	public void setFeatureOn(boolean isOn) {
		featureSwitch.setChecked(isOn);
	}
	
	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}
	
	public void setupData(List<AppItem> data) {
		adapter.setItems(data);
		// Hiding the progress bar here means the list is shown only once data is in place.
		setRefresh(false);
	}
	
	public AppItem getItemAt(int position) {
		return adapter.getItemAt(position);
	}
	
	@Override
	public void onClick(View v) {
		// The switch has not changed yet, so willOn is the state the user is asking for.
		final boolean willOn = !featureSwitch.isChecked();
		// Turning off never needs listener access. When redirected, the switch stays off and
		// nothing is saved; the user taps again after granting access.
		if (willOn && !NotificationMonitorService.isNotificationListenerEnabled()) {
			Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			getContext().startActivity(intent);
			Analytics.logEvent3("hide_message", "no_support");
		} else {
			setFeatureOn(willOn);
			// The state is stored and logged only on this branch, so redirects leave the saved
			// setting untouched.
			Settings2.save("settings_is_hide_message", willOn);
			Analytics.EventBuilder b = new Analytics.EventBuilder("hide_message")
				.putParam("switch_status", willOn);
			Analytics.logEvent2(b);
		}
	}
	
	private void setRefresh(boolean isRefresh) {
		// Acts only on a change, so repeated calls with the same value leave visibility alone.
		if (refreshing != isRefresh) {
			refreshing = isRefresh;
			if (refreshing) {
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}
}
