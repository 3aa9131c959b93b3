/*
 * Backs a single-choice list of strings. Each row shows its entry and a checkbox that is checked
 * only when the row's position equals the selectedIndex given at construction. The list reference
 * is stored as passed, so the count and rows follow that list.
 */
package com.dornelin.appsmob.public_.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class SecureSettingsAdapter extends BaseAdapter {

    private List<String> items;

    /**
     * Fixed at construction with no setter; a value outside 0 to size-1, such as -1, leaves every
     * box unchecked.
     */
    private int selectedIndex;

    public SecureSettingsAdapter(List<String> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public String getEntry(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change if the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is offered. Both the text and the checked
        // state are rewritten every time, so a recycled row never keeps an old row's check.
        if(convertView == null) {
            convertView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_secure_settings_item, null, false);
        }

        TextView itemText = (TextView) convertView.findViewById(R.id.tv_item);
        itemText.setText(getEntry(position));

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_selected);
        checkBox.setChecked(position == selectedIndex);

        return convertView;
    }
}
