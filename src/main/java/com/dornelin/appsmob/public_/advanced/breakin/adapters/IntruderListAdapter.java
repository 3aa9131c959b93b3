/*
 * Feeds IntruderPhoto records to a scrolling list, where each record's checked flag decides
 * whether its row carries a date field. Records arrive through setRecords, which calls
 * notifyDataSetChanged so the list redraws; until then getCount reports zero. Each row shows the
 * app icon, the time and the photo, and its image loads are told whether the list is flinging.
 */
package com.dornelin.appsmob.public_.advanced.breakin.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.locker.ui.widget.ScrollingAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.ArrayList;
import java.util.List;

public class IntruderListAdapter extends ScrollingAdapter {

	private List<IntruderPhoto> records;

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	public void setRecords(List<IntruderPhoto> records) {
		this.records = records;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setRecords is called.
		return (records == null) ? 0 : records.size();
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
		View view;
		// A checked record gets the layout whose date field is filled from getDateText; the others
		// use the layout without a date field.
		if (record.getChecked()) {
			view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_break_in_image, parent,
					false);
			TextView tv_timestamp = (TextView) view.findViewById(R.id.tv_timestamp);
			tv_timestamp.setText(record.getDateText());
		} else {
			view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_break_in_image_no_time_stamp,
					parent, false);
		}
		ImageView appview = (ImageView) view.findViewById(R.id.iv_intruder_appicon);
		record.loadAppIcon(ThemeCache.getInstance(), appview, fling);

		TextView tv_smalltimestamp = (TextView) view.findViewById(R.id.tv_intruder_apptimestamp);
		tv_smalltimestamp.setText(record.getTimeText());
		ImageView pictureview = (ImageView) view.findViewById(R.id.btuv_photo);
		record.loadPhoto(pictureview, fling);
		return view;
	}

	public ArrayList<IntruderPhoto> getRecords() {
		// Returns the same list rather than a copy. The cast requires the list given to setRecords
		// to be an ArrayList: any other List type throws ClassCastException here, and a null list
		// returns null.
		return (ArrayList<IntruderPhoto>) records;
	}

}
