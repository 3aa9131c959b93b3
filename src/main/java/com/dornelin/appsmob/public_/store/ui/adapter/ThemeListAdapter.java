/*
 * List adapter for online store themes. It fills a recycled row with each theme's banner, title
 * and a new or hot flag. setThemes replaces the list and redraws; until then the list is empty.
 */
package com.dornelin.appsmob.public_.store.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.ScrollingAdapter;
import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class ThemeListAdapter extends ScrollingAdapter {
    private List<ThemeItem> themes;

    @Override
    public Object getItem(int position) {
        return getTheme(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setThemes(List<ThemeItem> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, boolean scrolling) {
        // Inflated with the parent but not attached, so the row's layout params apply while the
        // list view adds the row itself.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(AppRuntime.getContext());
            convertView = inflater.inflate(R.layout.list_item_locker_theme, parent, false);
        }
        ThemeItem theme = getTheme(position);
        ImageView themePreview = (ImageView) convertView.findViewById(R.id.theme_preview);
        // The scrolling flag from ScrollingAdapter is passed on to the banner load.
        theme.loadBanner(themePreview, scrolling);
        TextView title = (TextView) convertView.findViewById(R.id.locker_title);
        title.setText(theme.title);

        TextView newFlag = (TextView) convertView.findViewById(R.id.flag_new);
        TextView hotFlag = (TextView) convertView.findViewById(R.id.flag_hot);
        // Each branch sets both flags because a recycled row may still show the previous theme's
        // flag. Type one shows the new flag, type two the hot flag, and any other type shows
        // neither.
        if (theme.isIconTypeOne()) {
            newFlag.setVisibility(View.VISIBLE);
            hotFlag.setVisibility(View.GONE);
        } else if (theme.isIconTypeTwo()) {
            newFlag.setVisibility(View.GONE);
            hotFlag.setVisibility(View.VISIBLE);
        } else {
            newFlag.setVisibility(View.GONE);
            hotFlag.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Zero until setThemes is given a list.
        return themes == null ? 0 : themes.size();
    }

    public ThemeItem getTheme(int position) {
        return themes.get(position);
    }
}
