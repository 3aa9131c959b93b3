/*
 * Supplies one pager page per IntruderPhoto record, showing its app icon, time label and full
 * photo, and reuses a recycled view when one is passed in. Image loads here always pass fast as
 * false. removeRecord lets the caller drop a page, and getItemPosition makes the pager rebuild its
 * pages after such a change.
 */
package com.dornelin.appsmob.public_.advanced.breakin.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.RecyclingPagerAdapter;

import java.util.List;

public class IntruderGalleryAdapter extends RecyclingPagerAdapter {

	private List<IntruderPhoto> records;

	public IntruderGalleryAdapter(List<IntruderPhoto> _records) {
		records = _records;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		IntruderPhoto record = getRecord(position);
		// A non-null convertView is reused as it is, so the single layout must hold all three view
		// ids; each bind overwrites the icon, the text and the photo.
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_break_in_gallery, container,
					false);
		}
		ImageView appview = (ImageView) view.findViewById(R.id.iv_intruder_appicon);
		record.loadAppIcon(ThemeCache.getInstance(), appview, false);

		TextView tv_smalltimestamp = (TextView) view.findViewById(R.id.tv_intruder_apptimestamp);
		tv_smalltimestamp.setText(record.getTimeText());
		ImageView pictureview = (ImageView) view.findViewById(R.id.btuv_photo);
		record.loadPhoto(pictureview, false);
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// -2: no fixed position, so every page gets rebuilt
		return -2;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	public IntruderPhoto getRecord(int position) {
		return records.get(position);
	}

	public IntruderPhoto removeRecord(int position) {
		// A position at or past the end returns null instead of throwing. With 3 records,
		// removeRecord(3) gives null and removeRecord(2) removes and returns the last one.
		return records.size() > position ? records.remove(position) : null;
	}
}
