/*
 * Pages through intruder photos in a ViewPager, opening at a given index. The two static starters
 * build the same intent except for a flag that, in onCreateOptionsMenu, decides whether a delete
 * action appears. Deleting removes the current page from the adapter and refreshes the pager
 * before starting a task to delete that record; when the last page goes, the action hides and the
 * placeholder shows.
 */
package com.dornelin.appsmob.public_.advanced.breakin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.adapters.IntruderGalleryAdapter;
import com.dornelin.appsmob.public_.advanced.breakin.data.BreakInUpdateTask;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.ArrayList;

public class BreakInGalleryActivity extends BaseAppActivity implements View.OnClickListener {
	
	private ViewPager viewPager;
	private IntruderGalleryAdapter adapter;
	private ViewGroup emptyView;

	/**
	 * Nothing is started when records is null; posOfList is the index in records of the page to
	 * open first.
	 */
	public static void startForDelete(Activity activity, ArrayList<IntruderPhoto> records, int posOfList) {
		if(records != null) {
			Intent intent = new Intent(activity, BreakInGalleryActivity.class);
			intent.putExtra("data_break_in_is_delete", true);
			intent.putExtra("data_break_in_checked_position", posOfList);
			intent.putParcelableArrayListExtra("data_break_in_list", records);
			activity.startActivity(intent);
		}
	}

	public static void startGallery(Activity activity, ArrayList<IntruderPhoto> records, int posOfList) {
		if(records != null) {
			Intent intent = new Intent(activity, BreakInGalleryActivity.class);
			intent.putExtra("data_break_in_is_delete", false);
			intent.putExtra("data_break_in_checked_position", posOfList);
			intent.putParcelableArrayListExtra("data_break_in_list", records);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // May be null when the extra is absent; the adapter is built with it anyway and the
        // placeholder then shows.
        ArrayList<IntruderPhoto> records = getIntent().getParcelableArrayListExtra("data_break_in_list");

		setContentView(R.layout.activity_break_in_gallery);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
		toolbar.setTitle(R.string.intruder_gallery_title);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.vp_photos);
        adapter = new IntruderGalleryAdapter(records);
		viewPager.setAdapter(adapter);
		// Falls back to the first page when no position extra was given.
		viewPager.setCurrentItem(getIntent().getIntExtra("data_break_in_checked_position", 0));
		emptyView = (ViewGroup) findViewById(R.id.rl_nopic);

        if(records == null || records.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result;
		// Without the delete flag the base class decides the menu.
		if(getIntent().getBooleanExtra("data_break_in_is_delete", false)) {
			getMenuInflater().inflate(R.menu.toolbar_menu_delete, menu);
			result = true;
		} else {
			result = super.onCreateOptionsMenu(menu);
		}
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == R.id.delete) {
			int pos = viewPager.getCurrentItem();
			// A null record means there is nothing at this page, and the delete is skipped
			// entirely.
			IntruderPhoto instrudePhoto = adapter.getRecord(pos);
			if(null != instrudePhoto) {
				adapter.removeRecord(pos);
				// After removing the last page the action is hidden so it cannot be pressed on an
				// empty pager.
				if(adapter.getCount() == 0) {
					item.setVisible(false);
					emptyView.setVisibility(View.VISIBLE);
				}
				// The pager only drops the removed page once the adapter reports the change.
				adapter.notifyDataSetChanged();
				// The removed record is kept in a local so the delete task still has it after it
				// leaves the adapter.
				BreakInUpdateTask.forDelete(instrudePhoto).start3();
				
				Analytics.logEvent3("break_in", "delete");
			}
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
        // Only the toolbar navigation registers this listener, so a click means going back.
        onBackPressed();
	}

}
