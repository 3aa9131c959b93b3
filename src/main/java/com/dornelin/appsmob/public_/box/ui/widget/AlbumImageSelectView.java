/*
 * Shows media items as a three-column grid of thumbnails, building on SelectorListView, which
 * holds the data list, the edit mode and the selection that the holders read and change.
 * setImageList swaps in new data and rebinds every cell. Each ImageHolder binds one item and its
 * position. A tap toggles selection in edit mode; otherwise it opens ImageViewPagerActivity at
 * that position. setModes supplies two flags. They feed thumbnail loading, and in hide mode they
 * make taps reset the BoxSelector index to -100 and make a long press open ImageHideActivity.
 */
package com.dornelin.appsmob.public_.box.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.activity.ImageHideActivity;
import com.dornelin.appsmob.public_.box.ui.activity.ImageViewPagerActivity;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.ui.widget.guide.ImageSelectorView;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.List;

/**
 * 相册图片列表
 */

public class AlbumImageSelectView extends SelectorListView<MediaItem> {
	private boolean selectMode;
	private boolean hideMode;
	private ImageAdapter imageAdapter;
	public AlbumImageSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor preview the constructor stops here, so no layout manager or adapter
		// is created and imageAdapter stays null.
		if (isInEditMode()) {
			return;
		}
		setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
		setHasFixedSize(true);
		addItemDecoration(new SpacingDecoration());
		imageAdapter = new ImageAdapter();
		setAdapter(imageAdapter);
	}

	/**
	 * The flags are read only when a holder binds or is clicked, so cells bound before this call
	 * keep the old values until they are rebound.
	 */
	public void setModes(boolean selectMode,boolean hideMode){
		this.selectMode = selectMode;
		this.hideMode = hideMode;
	}

	/**
	 * setDataList must run first, so that getItemCount and bind already see the new list when
	 * notifyDataSetChanged rebinds the cells.
	 */
	public void setImageList(List<MediaItem> dataList) {
		setDataList(dataList);
		imageAdapter.notifyDataSetChanged();
	}

	//空隙
	class SpacingDecoration extends ItemDecoration {
		/**
		 * Every side of every cell gets 3dp, so two adjacent cells end up 6dp apart and the grid's
		 * outer edge is 3dp.
		 */
		private final int spacing = ScreenUtils.dpToPx(3.0F);

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			outRect.set(spacing, spacing, spacing, spacing);
		}
	}

	//view holder
	class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
		private ImageSelectorView imageView;
		private MediaItem item;
		/**
		 * The position is captured at bind time because onClick passes it to the pager activity as
		 * the starting index.
		 */
		private int position;

		public ImageHolder(View itemView) {
			super(itemView);
			imageView = ((ImageSelectorView) itemView);
			imageView.setOnClickListener(this);
			imageView.setOnLongClickListener(this);
		}

		public void bind(MediaItem item, int position) {
			this.position = position;
			this.item = item;
			// Recycled holders may have shown another item, so the selection overlay is reset on
			// every bind from the current edit mode and selection.
			imageView.updateState(isEditMode(), isSelected(item));
			item.loadThumbnail(selectMode, true, scrolling, imageView.getImage());
		}

		@Override
		public void onClick(View v) {
			if (isEditMode()) {
				if (isSelected(item)) {
					removeItem(item);
				} else {
					selectItem(item);
				}
			} else {
				if(hideMode){
					// In hide mode the selector's index is set to -100 before the pager opens.
					// AlbumSelectView uses -100 for its all-pictures entry.
					BoxSelector.getInstance(selectMode, true).setSelectedIndex(-100);
				}
				ImageViewPagerActivity.start(getContext(), position);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// Hide mode consumes the long press and opens ImageHideActivity. Otherwise the
			// selection listener, if one is set, is told the selection was cleared.
			if(hideMode){
				BoxSelector.getInstance(selectMode, true).setSelectedIndex(-100);
				getContext().startActivity(new Intent(getContext(), ImageHideActivity.class));
				return true;
			} else if(selectionListener != null) {
				selectionListener.onCleared();
			}
			// Outside hide mode, returning false leaves the long press unconsumed.
			return false;
		}
	}

	class ImageAdapter extends RecyclerView.Adapter {

		/**
		 * ImageHolder casts the inflated root to ImageSelectorView, so the widget_guide_item_image
		 * layout must have that view as its root.
		 */
		public ImageHolder createHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			return new ImageHolder(inflater.inflate(R.layout.widget_guide_item_image, parent, false));
		}

		public void bindHolder(ImageHolder holder, int position) {
			holder.bind(dataList.get(position), position);
		}

		@Override
		public int getItemCount() {
			return dataList.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((ImageHolder) holder, position);
		}
	}
}
