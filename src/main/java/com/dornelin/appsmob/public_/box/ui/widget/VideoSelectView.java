/*
 * Shows a vertical, scrolling list of MediaItem rows on top of SelectorListView, whose dataList,
 * edit mode, selection calls and selectionListener it uses. The constructor wires a layout
 * manager, a spacing decoration and the adapter. Each row binds from dataList when drawn, using
 * the encode flag for its thumbnail and duration. A tap either toggles the row's selection in edit
 * mode or opens VideoPlayerActivity. A long press calls selectionListener.onCleared. Because
 * encode is read only at bind time, changing it affects rows only when they are next rebound, for
 * example by updateList.
 */
package com.dornelin.appsmob.public_.box.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.activity.VideoPlayerActivity;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.List;

/**
 * Videos list select view
 */
public class VideoSelectView extends SelectorListView<MediaItem> {

    private VideoSelectAdapter adapter;
    private boolean encode;

    public VideoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true only in a layout-editor preview, so the list, decoration and
        // adapter are set up only at runtime.
        if (!isInEditMode()) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The RecyclerView's own size does not depend on how many rows it holds, so changes to
            // the content can skip a full relayout of the view.
            setHasFixedSize(true);
            addItemDecoration(new SpaceItemDecoration());
            adapter = new VideoSelectAdapter();
            setAdapter(adapter);
        }
    }

    public void setEncode(boolean v) {
        encode = v;
    }

    /**
     * The adapter reads the inherited dataList directly, so after it is replaced every row must be
     * rebound. Without notifyDataSetChanged the rows shown would stay stale.
     */
    public void updateList(List<MediaItem> list) {
        setDataList(list);
        adapter.notifyDataSetChanged();
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Evaluated once for each decoration instance, converting 8 dp into pixels.
         */
        private final int spacing = ScreenUtils.dpToPx(8.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Insets each row by spacing on the left, right and bottom, with no top gap. Rows are
            // therefore separated by one spacing gap, and the first row sits flush with the top.
            outRect.set(spacing, 0, spacing, spacing);
        }
    }

    /**
     * Acts as its own click and long-click listener. It keeps the MediaItem it was last bound to,
     * so the handlers act on the row's current item after recycling.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
            .OnLongClickListener {

        private ImageView thumbImage;
        private TextView titleView;
        private TextView timeView;
        private ImageView selectIcon;
        private View statesView;
        private MediaItem video;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            thumbImage = (ImageView) itemView.findViewById(R.id.home_slt_vid_iv);
            titleView = (TextView) itemView.findViewById(R.id.home_slt_vid_title);
            timeView = (TextView) itemView.findViewById(R.id.home_slt_vid_time);
            selectIcon = (ImageView) itemView.findViewById(R.id.home_slt_vid_select);
            statesView = itemView.findViewById(R.id.sel_video_item_states);
        }

        /**
         * Every branch sets both the select icon and the states background. Holders are recycled,
         * so a branch that skipped one of them would show a previous row's selected look. In edit
         * mode a selected row gets the selected drawable and the R.color.ma background; otherwise
         * it gets the plain icon and the selector background.
         */
        public void bind(MediaItem video) {
            this.video = video;
            video.loadThumbnail(encode, false, false, thumbImage);
            titleView.setText(video.title);
            timeView.setText(video.getDuration(encode));
            if (isEditMode()) {
                selectIcon.setVisibility(View.VISIBLE);
                if (isSelected(video)) {
                    selectIcon.setImageResource(R.drawable.ic_img_select_selected);
                    statesView.setBackgroundResource(R.color.ma);
                } else {
                    selectIcon.setImageResource(R.drawable.ic_img_select);
                    statesView.setBackgroundResource(R.drawable
                            .common_toolbar_drawable_selector);
                }
            } else {
                selectIcon.setVisibility(View.GONE);
                statesView.setBackgroundResource(R.drawable.common_toolbar_drawable_selector);
            }
        }

        @Override
        public void onClick(View v) {
            // In edit mode a tap toggles the item between selected and removed through the
            // inherited calls. Outside edit mode it starts playback of the bound item.
            if (isEditMode()) {
                if (isSelected(video)) {
                    removeItem(video);
                } else {
                    selectItem(video);
                }
            } else {
                VideoPlayerActivity.start(getContext(), video);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The listener may be unset, hence the null check. Returning true consumes the long
            // press, so no click fires after it.
            if (selectionListener != null) {
                selectionListener.onCleared();
            }
            return true;
        }
    }

    /**
     * Item count and contents both come from the inherited dataList. The adapter therefore holds
     * no copy of the data.
     */
    class VideoSelectAdapter extends RecyclerView.Adapter<VideoViewHolder> {

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but attachToRoot false, because
            // RecyclerView attaches item views itself.
            return new VideoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout
                    .widget_home_select_video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            holder.bind(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
