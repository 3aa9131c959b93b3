/*
 * Builds home score list entries by inflating fixed layouts and filling them from data. The
 * permission and security items need no data. recordItem and appLockItem return null for a null or
 * empty list, so callers must check the result before adding it. Record items show up to three
 * history entries and hide unused lines; app lock items show one or two apps with label, HTML
 * usage text and icon.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.model.HistoryItem;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;

import java.util.List;

public class ScoreItemFactory {

    public static View lockPermissionItem(Context context) {
        View view = View.inflate(context, R.layout.widget_home_score_lock_permission_item, null);
        return view;
    }

    public static View phoneSecurityItem(Context context) {
        View view = View.inflate(context, R.layout.widget_home_score_phone_secur_item, null);
        return view;
    }

    public static View recordItem(Context context, List<HistoryItem> items) {
        View view = null;
        // No view is built without data; null tells the caller to leave this entry out.
        if (items != null && !items.isEmpty()) {
            view = View.inflate(context, R.layout.widget_home_score_record_item, null);
            fillRecordItem(view, items);
        }
        return view;
    }

    public static View appLockItem(Context context, List<AppItem> items) {
        View view = null;
        if (items != null && !items.isEmpty()) {
            view = View.inflate(context, R.layout.widget_home_score_app_lock_item, null);
            fillAppLockItem(items, view);
        }
        return view;
    }

    public static void fillRecordItem(View view, List<HistoryItem> items) {
        // Fills line one, then lines two and three only as far as the list reaches; for example,
        // two items fill lines one and two and hide line three, while five items fill all three
        // and ignore the rest.
        if (items.size() >= 1) {
            ImageView imageView = (ImageView) view.findViewById(R.id.score_record_line_one_imageview);
            TextView textView = (TextView) view.findViewById(R.id.score_record_line_one_textview);
            items.get(0).loadIcon(imageView);
            textView.setText(items.get(0).getDisplayName());
            if (items.size() >= 2) {
                ImageView imageView1 = (ImageView) view.findViewById(R.id.score_record_line_two_imageview);
                TextView textView1 = (TextView) view.findViewById(R.id.score_record_line_two_textview);
                items.get(1).loadIcon(imageView1);
                textView1.setText(items.get(1).getDisplayName());
                if (items.size() >= 3) {
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.score_record_line_three_imageview);
                    TextView textView2 = (TextView) view.findViewById(R.id.score_record_line_three_textview);
                    items.get(2).loadIcon(imageView2);
                    textView2.setText(items.get(2).getDisplayName());
                } else {
                    view.findViewById(R.id.score_record_line_three).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.score_record_line_two).setVisibility(View.GONE);
                view.findViewById(R.id.score_record_line_three).setVisibility(View.GONE);
            }
        } else {
            // An empty list leaves line one as inflated and hides the other two lines.
            view.findViewById(R.id.score_record_line_two).setVisibility(View.GONE);
            view.findViewById(R.id.score_record_line_three).setVisibility(View.GONE);
        }
    }

    public static void fillAppLockItem(List<AppItem> items, View view) {
        ImageView icon1 = (ImageView) view.findViewById(R.id.score_app_item_icon1);
        TextView name1 = (TextView) view.findViewById(R.id.score_app_item_name1);
        TextView usage1 = (TextView) view.findViewById(R.id.score_app_item_info1);
        // Reads index 0 without a size check, so items must hold at least one entry, which
        // appLockItem ensures.
        name1.setText(items.get(0).getLabel());
        // Usage text is parsed as HTML, so markup inside it styles the displayed text.
        usage1.setText(Html.fromHtml(items.get(0).getUsageText()));
        items.get(0).bindIcon(false, icon1);
        // The second row is made visible only for two or more items; with one item it keeps the
        // visibility set in the layout. Items past the second are ignored.
        if (items.size() >= 2) {
            view.findViewById(R.id.item2).setVisibility(View.VISIBLE);
            ImageView icon2 = (ImageView) view.findViewById(R.id.score_app_item_icon2);
            TextView name2 = (TextView) view.findViewById(R.id.score_app_item_name2);
            TextView usage2 = (TextView) view.findViewById(R.id.score_app_item_info2);
            name2.setText(items.get(1).getLabel());
            usage2.setText(Html.fromHtml(items.get(1).getUsageText()));
            items.get(1).bindIcon(false, icon2);
        }
    }
}
