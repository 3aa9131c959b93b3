/*
 * Shows media folder buckets in a two-column grid, each cell with its first item's thumbnail, the
 * bucket name and the item count. setFolders swaps the list and redraws. Tapping a folder stores
 * its list position as the selected index on BoxSelector.getInstance(true, true) and starts
 * ImageHideActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.activity.ImageHideActivity;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.List;

public class FolderRecyclerView extends RecyclerView {
	private List<MediaBucket> folders;
	private FolderAdapter adapter;

	public FolderRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
		setHasFixedSize(true);

		addItemDecoration(new FolderSpacingDecoration());
		adapter = new FolderAdapter();
		setAdapter(adapter);
	}

	/**
	 * The caller's list object itself is kept, so any changes made to it show up on the next
	 * rebind.
	 */
	public void setFolders(List<MediaBucket> folders) {
		this.folders = folders;
		adapter.notifyDataSetChanged();
	}

	//空隙
	class FolderSpacingDecoration extends ItemDecoration {
		/**
		 * Each cell gets 8dp on every side, which leaves 16dp between neighbouring cells.
		 */
		private final int spacing = ScreenUtils.dpToPx(8.0F);

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			outRect.set(spacing, spacing, spacing, spacing);
		}
	}

	class FolderAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((FolderHolder) holder, position);
		}

		@Override
		public int getItemCount() {
			// Until setFolders is called the list is null, and the grid stays empty.
			return folders == null ? 0 : folders.size();
		}

		public FolderHolder createHolder(ViewGroup parent, int viewType) {
			return new FolderHolder(LayoutInflater.from(getContext()).inflate(R.layout.widget_item_folder, parent, false));
		}

		public void bindHolder(FolderHolder holder, int position) {
			holder.bind(folders.get(position), position);
		}
	}

	class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ImageView cover;
		private TextView name;
		private TextView count;
		int position;

		public FolderHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			cover = (ImageView) itemView.findViewById(R.id.item_folder_pic);
			name = (TextView) itemView.findViewById(R.id.item_folder_name);
			count = (TextView) itemView.findViewById(R.id.item_folder_piccount);
		}

		public void bind(MediaBucket bucket, int pos) {
			this.position = pos;
			// Every bucket must hold at least one item, because get(0) throws
			// IndexOutOfBoundsException on an empty bucket.
			MediaItem first = bucket.getItems().get(0);
			first.loadThumbnail(true, true, false, cover);
			name.setText(bucket.bucketName);
			// The empty-string concatenation makes this a CharSequence, so the count is not
			// treated as a resource id.
			count.setText("" + bucket.getItems().size());
		}

		@Override
		public void onClick(View v) {
			BoxSelector nManager = BoxSelector.getInstance(true, true);
			// The selected index is the position in the list passed to setFolders, so that list's
			// order must match the selector's own folder order.
			nManager.setSelectedIndex(position);
			getContext().startActivity(new Intent(getContext(), ImageHideActivity.class));
		}
	}
}
