/*
 * List adapter for the hide-messages screen: each row shows an app's cached icon, its label and a
 * switch for its checked state. setItems stores the caller's list itself, not a copy. Changes the
 * activity makes to an item's checked state therefore appear after notifyDataSetChanged.
 */
package com.dornelin.appsmob.public_.advanced.message.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.ui.widget.ScrollingAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;

import java.util.List;

public class HideNotifyAdapter extends ScrollingAdapter {

	private Context context;
	private List<AppItem> items;
	
	public HideNotifyAdapter(Context context) {
		this.context = context;
	}
	
	public void setItems(List<AppItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, as before the loader finishes, gives zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public AppItem getItemAt(int position) {
		// No bounds check: position must be below getCount.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, boolean asPreview) {
		if (convertView == null) {
			// Inflates only when there is no recycled row; a recycled row has all its fields
			// overwritten below.
			convertView = LayoutInflater.from(context).inflate(R.layout.hide_notify_list_item, parent, false);
		}
		AppItem item = getItemAt(position);
		
		ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
		TextView title = (TextView)convertView.findViewById(R.id.title);
		SwitchCompat switchButton = (SwitchCompat)convertView.findViewById(R.id.switch_button);
		
		Bitmap bmp = ThemeCache.getInstance().loadBitmap(item.getPackageName());
		icon.setImageBitmap(bmp);
		title.setText(item.getLabel());
		switchButton.setChecked(item.isChecked());
		// Skips the switch animation, so a recycled row does not animate from the previous item's
		// state.
		switchButton.jumpDrawablesToCurrentState();
		return convertView;
	}

}
