/*
 * Non-scrolling list of history entries, each row showing an icon and a title, with the URL used
 * when the title is empty. setItems refills the shared items list and notifies MainHistoryAdapter,
 * which reads that list for the count, the items and the row views. Clicking a row opens the
 * entry's URL in BrowserActivity and logs an analytics event.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class BrowserMainHistoryView extends ListView implements AdapterView.OnItemClickListener {
    private List<HistoryItem> items = new ArrayList<>();
    private MainHistoryAdapter adapter = new MainHistoryAdapter();

    public BrowserMainHistoryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    // Measure with a very large height so every row is shown
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits. With AT_MOST, the list measures to its full content height,
        // which lets it sit inside a scrolling parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setItems(List<HistoryItem> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The click position indexes items directly. The cast requires the view's context to be an
        // Activity.
        BrowserActivity.start((Activity) getContext(), adapter.getHistoryItem(position).url);
        Analytics.logEvent2(new Analytics.EventBuilder("browser_history").putParam("click", adapter.getHistoryItem(position).url));
    }

    public class MainHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public HistoryItem getHistoryItem(int index) {
            return items.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getHistoryItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not stay tied to the same entry after
            // setItems.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when no recycled view is passed in. Rows are refilled
                // completely below, so any field set on a row must be set on every call.
                convertView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.browser_main_history_item, parent, false);
            }
            HistoryItem item = getHistoryItem(position);
            item.loadIconInto(((ImageView) convertView.findViewById(R.id.browser_main_history_icon)));
            ((TextView) convertView.findViewById(R.id.browser_main_history_title)).setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
            return convertView;
        }
    }
}
