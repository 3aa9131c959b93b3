/*
 * Click handler for the row inside SettingItemView; it forwards taps to the item's stored listener
 * and passes the whole item as the source view.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
    final SettingItemView itemView;

    SettingItemClickListener(SettingItemView container) {
        itemView = container;
    }

    public void onClick(View view) {
        if (itemView.clickListener != null) {
            itemView.clickListener.onClick(itemView);
        }
    }
}
