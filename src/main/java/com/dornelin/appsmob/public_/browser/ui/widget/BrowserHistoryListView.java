/*
 * Shows browsing history as a recycler list where entries with an empty label are tappable page
 * rows and entries with a label are date headers. setHistoryItems refills the shared items list
 * and calls refreshAdapter. HistoryAdapter reads that same list to count rows, choose a view type
 * from the label, and hand each entry to a HistoryViewHolder, which fills the matching layout.
 * Tapping a page row opens its URL in BrowserActivity and logs an analytics event.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.HistoryItem;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserActivity;
import com.dornelin.appsmob.public_.ui.widget.home.MasterListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class BrowserHistoryListView extends MasterListView {

    private List<HistoryItem> items = new ArrayList<>();

    public BrowserHistoryListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new HistoryAdapter());
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the view. A null
     * argument makes addAll throw after the old rows are already cleared.
     */
    public void setHistoryItems(List<HistoryItem> historyItems) {
        items.clear();
        items.addAll(historyItems);
        refreshAdapter();
    }

    class HistoryAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        // 1: history entry, 2: date header
        @Override
        public int getItemViewType(int i) {
            // TextUtils.isEmpty treats null and "" the same, so an entry with no label at all also
            // becomes a page row.
            if (TextUtils.isEmpty(items.get(i).label)) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
            bindItem((HistoryViewHolder) v, i);
        }

        public HistoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The parent is null when inflating, so layout params on the row layout's root are not
            // applied. The view type chosen above selects both the layout and which child views
            // the holder looks up.
            return new HistoryViewHolder(viewType, LayoutInflater.from(getContext()).inflate(viewType == 1 ? R.layout.item_history : R.layout.item_history_date, null));
        }

        public void bindItem(HistoryViewHolder holder, int position) {
            // The holder checks the label again instead of using the view type, so both places
            // must use the same emptiness test.
            holder.bind(items.get(position));
        }

    }

    class HistoryViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
        private HistoryItem item;
        TextView timeView;
        TextView titleView;
        TextView urlView;
        ImageView logoView;

        public HistoryViewHolder(int viewType, View itemView) {
            super(itemView);
            // Only page rows get a click listener and the logo, URL and time views. Header holders
            // leave those fields null and show the day text through titleView.
            if (viewType == 1) {
                itemView.setOnClickListener(this);
                logoView = (ImageView) itemView.findViewById(R.id.iv_item_history_logo);
                titleView = (TextView) itemView.findViewById(R.id.tv_item_history_title);
                urlView = (TextView) itemView.findViewById(R.id.tv_item_history_url);
                timeView = (TextView) itemView.findViewById(R.id.tv_item_history_time);
            } else {
                titleView = (TextView) itemView.findViewById(R.id.tv_item_history_day);
            }
        }

        public void bind(HistoryItem item) {
            this.item = item;
            if (TextUtils.isEmpty(item.label)) {
                item.loadIconInto(logoView);
                // When the title is empty, the URL's host is shown instead. A URL with a scheme
                // and host shows only the host. If the URL cannot be parsed, or is null, the
                // exception is caught and the empty title is set.
                if (TextUtils.isEmpty(item.title)) {
                    try {
                        URL u = new URL(item.url);
                        titleView.setText(u.getHost());
                    } catch (Exception e) {
                        titleView.setText(item.title);
                    }
                } else {
                    titleView.setText(item.title);
                }
                urlView.setText(item.url);
                // Recycled holders may have had the time view set to GONE earlier, so the VISIBLE
                // branch must restore it whenever a note is present.
                if (TextUtils.isEmpty(item.note)) {
                    timeView.setVisibility(GONE);
                } else {
                    timeView.setVisibility(VISIBLE);
                    timeView.setText(item.note);
                }
            } else {
                titleView.setText(item.label);
            }
        }

        @Override
        public void onClick(View view) {
            // Uses the item from the most recent bind, and the cast requires the view's context to
            // be an Activity.
            BrowserActivity.start((Activity) getContext(), item.url);
            Analytics.logEvent2(new Analytics.EventBuilder("browser_history").putParam("open", item.url));
        }
    }

}
