/*
 * Lists installed apps vertically, each with a check mark, and seeds a selection with the apps
 * that carry a usage hint. setApps replaces both inherited lists, preselects those apps, rebinds,
 * and reports the selected and total counts to the selection listener. Each row is a ListLockItem.
 * A click flips the app's membership through the base class and updates that row's check mark
 * directly instead of rebinding the list. Setup happens in onFinishInflate, so setApps has to come
 * after inflation.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;

import java.util.List;

public class GuideAppSelectView extends SelectorListView<AppItem> {
    private AppSelectAdapter adapter;

    public GuideAppSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setHasFixedSize(true);

        // Decoration and adapter are skipped in the layout editor preview. VideoDividerDecoration
        // gives the same insets and thin separator as the video list.
        if (!isInEditMode()) {
            addItemDecoration(new GuideVideoSelectView.VideoDividerDecoration(getContext()));
            adapter = new AppSelectAdapter();
            setAdapter(adapter);
        }
    }

    /**
     * Any earlier selection is discarded. For example, five apps of which two have a usage hint
     * end with two selected, and the listener receives (2, 5). Nothing is reported when no
     * selection listener is set.
     */
    public void setApps(List<AppItem> items) {
        dataList.clear();
        selectedList.clear();
        dataList.addAll(items);

        // apps with a usage hint start out selected
        for (AppItem item : dataList) {
            if (!TextUtils.isEmpty(item.getUsageText())) {
                selectedList.add(item);
            }
        }

        adapter.notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedList.size(), dataList.size());
        }
    }

    class AppSelectAdapter extends RecyclerView.Adapter<AppSelectViewHolder> {

        @Override
        public AppSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(AppSelectViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public AppSelectViewHolder createHolder(ViewGroup parent, int viewType) {
            return new AppSelectViewHolder(LayoutInflater.from(
                    getContext()).inflate(R.layout.widget_guide_app_item, parent, false));
        }

        public void bindHolder(AppSelectViewHolder holder, int position) {
            holder.bind(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    class AppSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppItem app;
        private ListLockItem itemView;

        public AppSelectViewHolder(View itemView) {
            super(itemView);

            // The root of the inflated row layout has to be a ListLockItem, or this cast fails.
            this.itemView = (ListLockItem) itemView;
            itemView.setOnClickListener(this);
        }

        public void bind(AppItem app) {
            this.app = app;

            itemView.bind(app, isSelected(app));
        }

        /**
         * Only this row's check mark changes, so no adapter notification is made.
         */
        @Override
        public void onClick(View v) {
            if (isSelected(app)) {
                removeItem(app);
                itemView.setChecked(false);
            } else {
                selectItem(app);
                itemView.setChecked(true);
            }
        }
    }
}
