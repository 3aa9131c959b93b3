/*
 * Screen listing apps, each with a switch that hides its notification messages. On creation it
 * starts HiddenAppsLoader and receives the list through the AsyncCallback methods. Tapping a row
 * flips that app between hidden and shown with a HidePackageTask and redraws at once. The feature
 * switch itself is handled inside HideNotifyContainer.
 */
package com.dornelin.appsmob.public_.advanced.message.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.message.task.HiddenAppsLoader;
import com.dornelin.appsmob.public_.advanced.message.task.HidePackageTask;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class HideNotifyActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AsyncCallback {
	
	private HiddenAppsLoader loader;
	private HideNotifyContainer container;
	
	@Override
	public void onSuccess(Object result) {
		applyItem((AppItem)result);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCancel(Object result) {
		// The cast depends on the loader delivering its list of AppItem as this result.
		showHiddenApps((List<AppItem>)result);
	}

	@Override
	public void onFailure(Object state) {
		applyState((Integer)state);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hide_notify);
		
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.hide_message_title);
		toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(this);
		
		container = (HideNotifyContainer)findViewById(R.id.hide_notify_root_container);
		// Reflects the stored feature state; the container saves any later change.
		container.setFeatureOn(Settings2.hideMessage);
		container.setOnItemClickListener(this);
		
		// The result arrives in onCancel and fills the container, which shows a progress bar
		// until then.
		loader = new HiddenAppsLoader();
		loader.addListener(this);
		loader.start3();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
	
	public void applyState(Integer state) { }
	
	public void showHiddenApps(List<AppItem> result) {
		container.setupData(result);
	}
	
	public void applyItem(AppItem item) { }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The setting is read on each tap; while the feature is off, rows only show a toast.
		if (!Settings2.hideMessage) {
			Toast.makeText(this, R.string.advance_open_hide_message_please, Toast.LENGTH_SHORT).show();
		} else {
			AppItem item = container.getItemAt(position);
			// A checked item is one currently hidden (the loader marks stored packages checked),
			// so tapping it unhides.
			if (item.isChecked()) {
				HidePackageTask.unhide(item.getPackageName()).start3();
			} else {
				HidePackageTask.hide(item.getPackageName()).start3();
			}
			// The row flips at once without waiting for the task, which has no listener attached
			// here.
			item.setChecked(!item.isChecked());
			container.notifyDataChanged();
		}
	}
	
}
