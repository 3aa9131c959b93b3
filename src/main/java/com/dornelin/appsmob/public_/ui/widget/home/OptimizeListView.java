/*
 * Shows a vertical list of ScoreInfo rows, each with an icon, a title and one of three status
 * views chosen from the item's state. This view owns the backing list, and its inner adapter reads
 * that list directly. addItem and clear therefore have to go through this view, so that the
 * adapter's notifications stay in step with the list. New rows are animated in by
 * OptimizeItemAnimator. notifyListChanged rebinds every row, for example after an item's state has
 * been changed.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;

import java.util.ArrayList;
import java.util.List;

public class OptimizeListView extends MasterListView {


    public OptimizeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is created before the adapter is attached, so the adapter always has a list to
        // count; getItemCount still returns 0 if the list is null.
        items = new ArrayList<>();
        adapter2 = new OptimizeAdapter();
        // This goes through MasterListView.setAdapter, which also stores adapter2 for later
        // refreshAdapter calls.
        setAdapter(adapter2);
        setItemAnimator(new OptimizeItemAnimator(this));
    }

    private OptimizeAdapter adapter2;
    private List<ScoreInfo> items = null;

    public void clear() {
        // refreshAdapter reaches adapter2 through the reference that MasterListView kept when
        // setAdapter ran in the constructor.
        items.clear();
        refreshAdapter();
    }

    public void addItem(ScoreInfo item) {
        items.add(item);
        // The new item sits at the last index, one below the count after the add: adding to an
        // empty list passes 0.
        adapter2.notifyItemInserted(adapter2.getItemCount() - 1);
        // keep the newest item in view while the list cannot scroll further down
        if (!ViewCompat.canScrollVertically(this, 1)) {
            scrollToPosition(adapter2.getItemCount());
        }
    }

    public void notifyListChanged() {
        adapter2.notifyDataSetChanged();
    }



	class OptimizeAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params but is not attached,
            // because RecyclerView adds the row itself.
            ItemHolder vh = new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.widget_home_optimize_item, parent, false));
            return vh;
        }

        public void bindItemHolder(ItemHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View endView;
        public View careView;
        public View progressBar;
        public View rootView;
        public TextView description;
        public View tagView;
        public View textContainer;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_optimize_icon);
            endView = itemView.findViewById(R.id.item_optimize_end);
            progressBar = itemView.findViewById(R.id.item_optimize_progressbar);
            rootView = itemView.findViewById(R.id.item_rootview);
            description = (TextView) itemView.findViewById(R.id.item_optimize_descreption);
            textContainer = itemView.findViewById(R.id.ll_textview);
            careView = itemView.findViewById(R.id.item_optimize_care);
            tagView = itemView.findViewById(R.id.item_tag);
        }

        public void bind(final int position) {
            // The tag records which list index this recycled row is currently showing.
            tagView.setTag(position);
            ScoreInfo info = items.get(position);
            icon.setImageResource(info.iconResId);
            description.setText(info.title);
            // For each of the three known states exactly one status view is left visible. Any
            // other state leaves all three as this recycled holder last had them.
            if (info.state == ScoreInfo.ScoreState.LOADING) {
                progressBar.setVisibility(View.VISIBLE);
                endView.setVisibility(GONE);
                careView.setVisibility(GONE);
            }else if (info.state == ScoreInfo.ScoreState.SAFE){
                endView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                careView.setVisibility(GONE);
            }else  if (info.state == ScoreInfo.ScoreState.DANGER){
                careView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                endView.setVisibility(GONE);
            }
        }
    }


}
