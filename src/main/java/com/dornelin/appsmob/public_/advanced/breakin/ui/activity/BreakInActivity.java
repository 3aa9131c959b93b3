/*
 * Shows the captured intruder photos in a list and lets the user open, clear or configure them.
 * Each resume starts a fresh LoadAllBreakInTask with this activity as its AsyncCallback. Each
 * callback method casts its payload: onCancel expects a List of IntruderPhoto for showRecords,
 * onSuccess an IntruderPhoto and onFailure an Integer. The list carries a settings header, so row
 * positions are shifted by one before the gallery is opened in delete mode.
 */
package com.dornelin.appsmob.public_.advanced.breakin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.adapters.IntruderListAdapter;
import com.dornelin.appsmob.public_.advanced.breakin.data.BreakInUpdateTask;
import com.dornelin.appsmob.public_.advanced.breakin.data.LoadAllBreakInTask;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class BreakInActivity extends BaseAppActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AsyncCallback {

    /**
     * Holds the records on screen; its list is the one handed to the gallery on a row tap.
     */
    private IntruderListAdapter adapter;
    /**
     * Placeholder that is made visible whenever there are no records to show.
     */
    private ViewGroup emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);
        emptyView = (ViewGroup) findViewById(R.id.rl_nopic);
        ListView lv_instruder = (ListView) findViewById(R.id.lv_main_instruderP);
        lv_instruder.setOnItemClickListener(this);
        // The list is passed as parent only for layout parameters; addHeaderView then puts the
        // header at list position 0.
        View headView = getLayoutInflater().inflate(R.layout.widget_break_in_settings_head, lv_instruder, false);
        lv_instruder.addHeaderView(headView);
        adapter = new IntruderListAdapter();
        lv_instruder.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means deletions made in the gallery show up when the user
        // returns.
        LoadAllBreakInTask task = LoadAllBreakInTask.create();
        task.addListener(this);
        task.start3();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_break_in, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.settings) {
            startActivity(new Intent(this, BreakInSettingsActivity.class));
        } else if (id == R.id.clean) {
            // With nothing shown, no delete task is started and no event is logged.
            if (!adapter.isEmpty()) {
                // The screen is cleared before the delete-all task runs, so the list empties
                // without waiting for it.
                adapter.setRecords(new ArrayList<IntruderPhoto>());
                emptyView.setVisibility(View.VISIBLE);

                BreakInUpdateTask.forDeleteAll().start3();

                Analytics.logEvent3("break_in", "clean");
            }
        }

        // Every item, handled or not, is also passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i counts the header as 0, so i - 1 is the index in the records; the first photo
        // row, i = 1, opens page 0.
        BreakInGalleryActivity.startForDelete(this, adapter.getRecords(), i - 1);

        Analytics.logEvent3("break_in", "click_item");
    }

    @Override
	public void onCancel(Object data) {
		showRecords((List<IntruderPhoto>) data);
	}
	
	@Override
	public void onSuccess(Object data) {
		onRecordChanged((IntruderPhoto) data);
	}

	@Override
	public void onFailure(Object data) {
		onTimesChanged((Integer) data);
	}
	
	public void onTimesChanged(Integer times) {}

    public void showRecords(List<IntruderPhoto> records) {
        // A null list and an empty list both show the placeholder, and the adapter still receives
        // the value as given.
        if(records == null || records.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.setRecords(records);
    }

    public void onRecordChanged(IntruderPhoto record) {
    }

	@Override
	public void onClick(View v) {
        // Only the toolbar navigation registers this listener, so any click means going back.
        onBackPressed();
	}

}
