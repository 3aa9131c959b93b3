/*
 * Presents app groups as one flat list for a pinned-section list view: each group becomes a header
 * row followed by one row for each of its items. setGroups swaps the data and refreshes the list.
 * Counting, lookup and view type all walk that same layout. getItemView reuses or inflates a group
 * or item layout and binds the row.
 */
package com.dornelin.appsmob.public_.locker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hb.views.PinnedSectionListView;
import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.AppGroup;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.ui.widget.ScrollingAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.main.LockerGroupLayout;
import com.dornelin.appsmob.public_.locker.ui.widget.main.LockerItemLayout;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class LockerMainAdapter extends ScrollingAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private List<AppGroup> groups;
	
	private LockerItemLayout.ItemCheckListener itemListener;
	
	public LockerMainAdapter(LockerItemLayout.ItemCheckListener itemListener) {
		this.itemListener = itemListener;
	}
	
	public void setGroups(List<AppGroup> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(groups == null) {
			return 0;
		}
		
		// Example: groups with 2 and 1 items give 2 headers plus 3 items, which is 5 rows.
		int count = groups.size();
		for(AppGroup g : groups) {
			count += g.getItems().size();
		}
		
		return count;
	}

	// Flat position: each group header is followed by its items
	@Override
	public Object getItem(int position) {
		// p starts at -1 so the first pre-increment lands on position 0. With groups of 2 and 1
		// items, positions 0 and 3 are headers and positions 1, 2 and 4 are items. Each call is a
		// linear walk over the list.
		int p = -1;
		for(AppGroup g : groups) {
			if(++p == position) {
				return g;
			}
			
			for(AppItem i : g.getItems()) {
				if(++p == position) {
					return i;
				}
			}
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 for headers and 1 for items must stay in step with getViewTypeCount and with the
		// pinned check below.
		return getItem(position) instanceof AppGroup ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	// Group headers (view type 0) are pinned
	@Override
	public boolean isItemViewTypePinned(int position) {
		return position == 0;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			boolean resolving) {
		Object o = getItem(position);
		if(AppGroup.class.isInstance(o)) {
			LockerGroupLayout llg;
			// The type check lets a recycled view of the other row kind be dropped and a new
			// layout inflated.
			if(convertView != null && convertView instanceof LockerGroupLayout) {
				llg = (LockerGroupLayout) convertView;
			} else {
				llg = (LockerGroupLayout) LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_locker_main_group, parent, false);
			}
			
			llg.setLockerGroup((AppGroup)o);
			return llg;
		} else {
			LockerItemLayout lil;
			if(convertView != null && convertView instanceof LockerItemLayout) {
				lil = (LockerItemLayout) convertView;
			} else {
				lil = (LockerItemLayout) LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_locker_main_item, parent, false);
				// The check listener is attached only on fresh inflation, and recycled item views
				// keep the one set then.
				lil.setOnCheckedChangeListener(itemListener);
			}
			
			lil.bind((AppItem)o, resolving);
			return lil;
		}
	}
}
