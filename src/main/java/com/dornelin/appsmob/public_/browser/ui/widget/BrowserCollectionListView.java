/*
 * Lists collected pages as a RecyclerView through the base MasterListView. setCollections copies
 * the given list into the adapter's backing list and calls refreshAdapter. Each row shows the
 * icon, title, url and a state icon. Tapping the state icon toggles the item's selected flag and
 * starts a BrowserQueryTask task, and tapping the row opens the page in BrowserActivity.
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
import com.dornelin.appsmob.public_.browser.task.BrowserQueryTask;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserActivity;
import com.dornelin.appsmob.public_.ui.widget.home.MasterListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class BrowserCollectionListView extends MasterListView {

    /**
     * The backing list is owned by the view: setCollections copies items into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<HistoryItem> collections = new ArrayList<>();

    public BrowserCollectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setAdapter(new CollectionAdapter());

    }

    public void setCollections(List<HistoryItem> collectionList) {
        this.collections.clear();
        this.collections.addAll(collectionList);
        refreshAdapter();
    }

    class CollectionAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CollectionAdapter.this.createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CollectionAdapter.this.bind((CollectionViewHolder) holder, position);
        }

        public CollectionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row's root layout_* attributes are not
            // applied.
            return new CollectionViewHolder(LayoutInflater.from(BrowserCollectionListView.this.getContext()).inflate(R.layout.widget_item_collection, null));
        }

        public void bind(CollectionViewHolder holder, int position) {
            holder.bind(collections.get(position));
        }

        @Override
        public int getItemCount() {
            return collections == null ? 0 : collections.size();
        }
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView logoView;
        TextView titleView;
        TextView urlView;
        ImageView stateView;

        private HistoryItem item;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            logoView = (ImageView) itemView.findViewById(R.id.iv_item_collection_logo);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_collection_title);
            urlView = (TextView) itemView.findViewById(R.id.tv_item_collection_url);
            stateView = (ImageView) itemView.findViewById(R.id.iv_item_collection_state);
            stateView.setOnClickListener(this);
        }

        public void bind(HistoryItem p_item) {
            item = p_item;
            item.loadIconInto(logoView);
            // With no title, the row falls back to the url's host. If the url cannot be parsed,
            // including a null url, the catch sets the empty title instead.
            if (TextUtils.isEmpty(item.title)) {
                try {
                    URL _url = new URL(item.url);
                    titleView.setText(_url.getHost());
                } catch (Exception ex) {
                    titleView.setText(item.title);
                }
            } else {
                titleView.setText(item.title);
            }
            urlView.setText(item.url);
            // The two drawables differ only by the item's selected flag, which onClick toggles.
            stateView.setImageResource(item.selected ? R.drawable.icon_browser_collection3 : R.drawable.icon_browser_collection2);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_item_collection_state:
                    // From the analytics events, selected marks a row the user deleted. Tapping it
                    // again clears the flag and starts BrowserQueryTask.containsUrl, logged as
                    // restore. Tapping an unselected row sets the flag and starts
                    // BrowserQueryTask.removeTitle, logged as delete. In both cases refreshAdapter
                    // redraws the state icon.
                    if (item.selected) {
                        item.selected = false;
                        BrowserQueryTask.containsUrl(item.url).start3();
                        refreshAdapter();

                        Analytics.logEvent2(
                                new Analytics.EventBuilder("browser_collect")
                                        .putParam("restore", item.url));
                    } else {
                        item.selected = true;
                        BrowserQueryTask.removeTitle(item.url).start3();
                        refreshAdapter();

                        Analytics.logEvent2(
                                new Analytics.EventBuilder("browser_collect")
                                        .putParam("delete", item.url));
                    }
                    break;
                default:
                    // The view's context must be an Activity, or this cast throws.
                    BrowserActivity.start((Activity) getContext(), item.url);

                    Analytics.logEvent2(
                            new Analytics.EventBuilder("browser_collect")
                                    .putParam("open", item.url));
                    break;
            }
        }
    }
}
