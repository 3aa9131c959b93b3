/*
 * Turns a list of IntruderPhoto records into list rows, choosing one of three layouts for each row
 * from the record's cached and hasMore flags. getItemView receives a fling flag and hands it to
 * every image load. Each row then gets a small app icon, a time label and the photo from its
 * record. The list is held by reference from the constructor, so getCount and getRecord follow any
 * later change to it.
 */
package com.dornelin.appsmob.public_.advanced.breakin.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.locker.monitor.LockerMonitor;
import com.dornelin.appsmob.public_.locker.ui.widget.ScrollingAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class IntruderCacheAdapter extends ScrollingAdapter {

	private List<IntruderPhoto> records;

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	public IntruderCacheAdapter(List<IntruderPhoto> _records) {
		records = _records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	public IntruderPhoto getRecord(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, boolean fling) {
		IntruderPhoto record = getRecord(position);
		// convertView is never reused; each call inflates a new view, because the layout varies
		// from record to record.
		View view;
		// cached is tested before hasMore, so a record with both flags set shows the app caption
		// rather than the "more" text.
		if (record.cached) {
			view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_break_in_cache, parent,
					false);
			ImageView iv_appicon = (ImageView) view.findViewById(R.id.iv_app_intruded);
			TextView tv_newest_catch = (TextView) view.findViewById(R.id.newest_catch_tip);
			record.loadAppIcon(ThemeCache.getInstance(), iv_appicon, fling);

			// Packages that LockerMonitor reports as fake items take their caption from a
			// ThemeCache resource lookup instead of the formatted title string.
			if (LockerMonitor.isFakeItem(record.getPackageName())) {
				tv_newest_catch.setText(ThemeCache.getItemResId(record.getPackageName(), 3));
			} else {
				tv_newest_catch.setText(AppRuntime.getContext().getResources()
						.getString(R.string.newest_catch_tip, ThemeCache.getInstance().loadTitle(record.getPackageName())));
			}
		} else if (record.hasMore) {
			// A hasMore record reuses the titled layout but hides the large icon and shows the
			// intruder_more text.
			view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_break_in_cache, parent,
					false);
			ImageView iv_appicon = (ImageView) view.findViewById(R.id.iv_app_intruded);
			TextView tv_newest_catch = (TextView) view.findViewById(R.id.newest_catch_tip);
			iv_appicon.setVisibility(View.GONE);
			tv_newest_catch.setText(R.string.intruder_more);
		} else {
			// Records with neither flag use the layout that has no title area.
			view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_break_in_cache_no_title,
					parent, false);
		}
		// These steps run for all three layouts, so each layout must contain these three view ids;
		// otherwise findViewById returns null and the next call throws.
		ImageView iv_small_appicon = (ImageView) view.findViewById(R.id.iv_intruder_appicon);
		record.loadAppIcon(ThemeCache.getInstance(), iv_small_appicon, fling);
		TextView tv_smalltimestamp = (TextView) view.findViewById(R.id.tv_intruder_apptimestamp);
		tv_smalltimestamp.setText(record.getTimeText());
		ImageView pictureview = (ImageView) view.findViewById(R.id.btuv_photo);
		record.loadPhoto(pictureview, fling);
		return view;
	}
}
