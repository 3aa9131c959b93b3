/*
 * Shows a grid of site shortcut tiles. Its adapter sends each of its four queries (count, item, id
 * and view) back to overridable methods on the view, so a subclass changes what the grid shows by
 * overriding getCount, getItemAt and getSiteView rather than by replacing the adapter. refresh()
 * reloads the data and then tells the adapter that the set changed.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

public class BaseSiteGridView extends GridView {
	final class SiteGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return BaseSiteGridView.this.getCount();
		}

		@Override
		public Object getItem(int position) {
			return BaseSiteGridView.this.getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return BaseSiteGridView.this.getItemIdAt(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return BaseSiteGridView.this.getSiteView(position, convertView, parent);
		}
	}

	List<Shortcut> data = new ArrayList<Shortcut>();

	SiteGridAdapter adapter;

	public BaseSiteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The adapter must exist before refresh() runs, because notifyDataChanged() uses it. A
		// subclass's overrides are already active here, before the subclass's own fields are set.
		setAdapter(adapter = new SiteGridAdapter());

		refresh();
	}

	// Measure with an unbounded height so every row is laid out
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the 30-bit size field of a
		// MeasureSpec, whose top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public List<Shortcut> getData() {
		return data;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItemAt(int position) {
		return data.get(position);
	}

	public long getItemIdAt(int position) {
		// The id is the position itself, so ids shift when items are inserted or removed.
		return position;
	}

	public View getSiteView(int position, View convertView, ViewGroup parent) {
		return LayoutInflater.from(getContext()).inflate(R.layout.browser_main_website_operation_item, null);
	}

	public void refresh() {
		updateData();
		notifyDataChanged();
	}

	public void updateData() {
		data = getData();
	}

	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}
}
