package com.dornelin.appsmob.public_.advanced.faker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * A single-choice list of ItemData rows. Subclasses decide which row shows as selected.
 */
public class ItemAdapter extends BaseAdapter {

    private List<ItemData> items;

    public ItemAdapter(List<ItemData> items) {
        this.items = items;
    }

    public boolean isItemSelected(ItemData data) {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) convertView;
        if (view == null) {
            view = (CheckedTextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ItemData data = getItem(position);
        view.setText(data.titleRes);
        view.setChecked(isItemSelected(data));
        return view;
    }
}
