/*
 * Shows a vertical list of videos that the user can tick, with the selection kept by
 * SelectorListView. It also provides the divider decoration that GuideAppSelectView reuses.
 * setVideos replaces the data, rebinds, and reports the selected and total counts. Each row is a
 * VideoSelectorView bound with its item, its selection state and the inherited scrolling flag. A
 * click flips membership through the base class and updates that row's check state directly.
 * Layout manager, divider and adapter are set in onFinishInflate, which must run before setVideos.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.List;

public class GuideVideoSelectView extends SelectorListView<MediaItem> {
    private VideoSelectAdapter adapter;

    public GuideVideoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setHasFixedSize(true);
        addItemDecoration(new VideoDividerDecoration(getContext()));

        adapter = new VideoSelectAdapter();
        setAdapter(adapter);
    }

    /**
     * As in the image grid, selectedList is kept across calls, so the count reported here can
     * include earlier picks.
     */
    public void setVideos(List<MediaItem> videoList) {
        dataList.clear();
        dataList.addAll(videoList);
        adapter.notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedList.size(), dataList.size());
        }
    }

    class VideoSelectAdapter extends RecyclerView.Adapter<VideoSelectViewHolder> {

        @Override
        public VideoSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VideoSelectViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public VideoSelectViewHolder createHolder(ViewGroup parent, int viewType) {
            return new VideoSelectViewHolder(LayoutInflater.from(
                    getContext()).inflate(R.layout.widget_guide_item_video, parent, false));
        }

        public void bindHolder(VideoSelectViewHolder holder, int position) {
            holder.bind(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    class VideoSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MediaItem item;
        public VideoSelectorView selectorView;

        public VideoSelectViewHolder(View itemView) {
            super(itemView);
            // The root of the row layout has to be a VideoSelectorView, or this cast fails.
            selectorView = (VideoSelectorView) itemView;
            selectorView.setOnClickListener(this);
        }

        public void bind(MediaItem item) {
            this.item = item;

            // The row receives the current scrolling flag at bind time.
            selectorView.bind(item, isSelected(item), scrolling);
        }

        @Override
        public void onClick(View v) {
            if (isSelected(item)) {
                removeItem(item);
                selectorView.setChecked(false);
            } else {
                selectItem(item);
                selectorView.setChecked(true);
            }
        }
    }

    /**
     * Gives every row 15dp of horizontal and 10dp of vertical inset. It draws a one-pixel line in
     * the gap between consecutive rows, coloured from R.color.c5.
     */
    public static class VideoDividerDecoration extends RecyclerView.ItemDecoration {
        private Rect padding;
        private Paint dividerPaint;

        public VideoDividerDecoration(Context context) {
            // Kept as one Rect so getItemOffsets and onDraw use the same insets.
            padding = new Rect(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(10.0F));
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(context.getResources().getColor(R.color.c5));
            dividerPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(padding.left, padding.top, padding.right, padding.bottom);
        }

        /**
         * onDraw paints beneath the rows. The line spans the parent's content width minus the 15dp
         * side insets: at density 3, with no parent padding and a 1080px width, it runs from x 45
         * to 1035.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft() + padding.left;
            int right = parent.getWidth() - parent.getPaddingRight() - padding.right;
            final int childCount = parent.getChildCount();

            // one-pixel line below every child except the last
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts where this row's 10dp bottom inset ends, which is where the next
                // row's 10dp top inset begins.
                final int top = child.getBottom() + params.bottomMargin + padding.bottom;
                final int bottom = top + 1;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
