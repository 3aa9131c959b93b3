/*
 * Holds the parsed theme-list object names with a cursor, plus every ThemeItem loaded so far. next
 * peeks at the current name, and addItems both advances the cursor and stores a page.
 */
package com.dornelin.appsmob.public_.store.theme.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeList {

    private List<String> themes;
    private int index;

    private List<ThemeItem> items;

    public boolean parse(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONArray array = json.optJSONArray("theme_list");
        if (array == null || array.length() == 0) {
            return false;
        }
        themes = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            String item = array.optString(i);
            if (!TextUtils.isEmpty(item)) {
                themes.add(item);
            }
        }
        // Parsing resets the cursor. Empty names are skipped, so an array holding only empty
        // strings fails.
        index = 0;
        return !themes.isEmpty();
    }

    public boolean hasNext() {
        return index < (themes == null ? 0 : themes.size());
    }

    public String next() {
        return hasNext() ? themes.get(index) : null;
    }

    public void addItems(List<ThemeItem> items) {
        index++;

        if (this.items == null) {
            // The first page's list becomes the storage itself, so later pages are appended into
            // that caller's list object.
            this.items = items;
        } else {
            this.items.addAll(items);
        }
    }

    public List<ThemeItem> getItems() {
        return items;
    }
}
