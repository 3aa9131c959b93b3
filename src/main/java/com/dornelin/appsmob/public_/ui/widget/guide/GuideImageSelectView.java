/*
 * Shows a three-column grid of image thumbnails that the user can tick, with the selection kept by
 * SelectorListView. setImages replaces the data, rebinds, and reports the selected and total
 * counts. Each cell is an ImageSelectorView that shows its check state and loads a thumbnail,
 * passing the inherited scrolling flag to the loader. Clicks flip membership through the base
 * class. Layout manager, spacing and adapter are set in onFinishInflate, which must run before
 * setImages.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.List;

public class GuideImageSelectView extends SelectorListView<MediaItem> {
    private ImageSelectAdapter adapter;

    public GuideImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // Every cell gets 6dp on each side. Neighbouring cells therefore sit 12dp apart, and the
        // grid keeps a 6dp outer margin.
        addItemDecoration(new ImageSpacingDecoration());

        adapter = new ImageSelectAdapter();
        setAdapter(adapter);
    }

    /**
     * Only dataList is replaced. selectedList is left as it is, so the reported selected count
     * includes whatever was selected before.
     */
    public void setImages(List<MediaItem> imageList) {
        dataList.clear();
        dataList.addAll(imageList);
        adapter.notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedList.size(), dataList.size());
        }
    }

    class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectViewHolder> {

        @Override
        public ImageSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ImageSelectViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public ImageSelectViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ImageSelectViewHolder(LayoutInflater.from(
                    getContext()).inflate(R.layout.widget_guide_item_image, parent, false));
        }

        public void bindHolder(ImageSelectViewHolder holder, int position) {
            holder.bind(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    class ImageSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MediaItem item;
        private ImageSelectorView selectorView;

        public ImageSelectViewHolder(View itemView) {
            super(itemView);
            // The root of the row layout has to be an ImageSelectorView, or this cast fails.
            selectorView = (ImageSelectorView) itemView;
            selectorView.setOnClickListener(this);
        }

        public void bind(MediaItem item) {
            this.item = item;

            selectorView.setChecked(isSelected(item));
            // scrolling is read from the base class at bind time and handed to loadImage as its
            // fast flag.
            selectorView.loadImage(item.dataPath, item.rotation, scrolling);
        }

        /**
         * The cell's check state is not touched here. It is set from isSelected when the cell is
         * next bound.
         */
        @Override
        public void onClick(View v) {
            if (isSelected(item)) {
                removeItem(item);
            } else {
                selectItem(item);
            }
        }
    }

    /**
     * Applies equal 6dp insets. dpToPx is evaluated once per decoration instance, not on every
     * layout pass.
     */
    class ImageSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public ImageSpacingDecoration() {
            spacing = ScreenUtils.dpToPx(6.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }
}
