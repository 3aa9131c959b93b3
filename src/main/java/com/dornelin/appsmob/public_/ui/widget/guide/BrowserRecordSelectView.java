/*
 * Shows a vertical list of browsing-history entries, each with a title, a URL, an icon and a check
 * mark. The user toggles entries in and out of a selection kept by the SelectorListView base
 * class. The adapter reads rows from the inherited dataList. Each holder binds one HistoryItem
 * and, on click, flips its selection through isSelected, selectItem and removeItem. Every click
 * rebinds the whole list so the check icons redraw from the current selection. The adapter is
 * built in the constructor, so setRecords can be called as soon as the view exists outside edit
 * mode.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.model.HistoryItem;

import java.util.List;

public class BrowserRecordSelectView extends SelectorListView<HistoryItem> {
    /**
     * Stays null in the layout editor preview, where no adapter is attached.
     */
    private BrowserRecordAdapter adapter;

    public BrowserRecordSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setHasFixedSize(true);

        if (!isInEditMode()) {
            adapter = new BrowserRecordAdapter();
            setAdapter(adapter);
        }
    }

    /**
     * Hands the list to the base class through setDataList, then redraws every row so the row
     * count and contents follow the new list.
     */
    public void setRecords(List<HistoryItem> items) {
        setDataList(items);
        adapter.notifyDataSetChanged();
    }

    class BrowserRecordAdapter extends RecyclerView.Adapter<BrowserRecordViewHolder> {

        @Override
        public BrowserRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BrowserRecordViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public BrowserRecordViewHolder createHolder(ViewGroup parent, int viewType) {
            return new BrowserRecordViewHolder(LayoutInflater.from(
                    getContext()).inflate(R.layout.item_system_browser, parent, false));
        }

        public void bindHolder(BrowserRecordViewHolder holder, int position) {
            // position indexes the inherited dataList, whose size getItemCount reports, so the two
            // stay consistent.
            holder.bind(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    class BrowserRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private HistoryItem item;

        private TextView titleView;
        private TextView urlView;
        private ImageView logoView;
        private ImageView checkView;

        public BrowserRecordViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            titleView = (TextView) itemView.findViewById(R.id.iv_pri_title);
            urlView = (TextView) itemView.findViewById(R.id.iv_pri_url);
            logoView = (ImageView) itemView.findViewById(R.id.iv_pri_logo);
            checkView = (ImageView) itemView.findViewById(R.id.iv_pri_checkbox);
        }

        /**
         * Keeps the item so that onClick acts on the entry this recycled row currently shows. The
         * check icon is chosen from the selection at bind time only.
         */
        public void bind(HistoryItem item) {
            this.item = item;
            titleView.setText(item.getDisplayName());
            urlView.setText(item.url);
            item.loadIcon(logoView);
            checkView.setImageResource(isSelected(item) ? R.drawable.icon_w_select : R.drawable.icon_w_unselect);
        }

        @Override
        public void onClick(View v) {
            if (isSelected(item)) {
                removeItem(item);
            } else {
                selectItem(item);
            }

            // The check icon is set only in bind, so the whole list is rebound to show the new
            // state.
            adapter.notifyDataSetChanged();
        }
    }
}
