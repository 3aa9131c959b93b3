/*
 * Lists albums so the user can pick which one the shared BoxSelector points at. setIsImage builds
 * the list: a synthetic "all" bucket with id -100 holding every item, followed by the selector's
 * group buckets. Adapter position p above 0 therefore maps to group index p-1. Binding shows a
 * flag on the row that matches the selector's current index. A click writes the index back,
 * broadcasts "action_media_folder_change" and calls onBackPressed on the context, which must be an
 * Activity.
 */
package com.dornelin.appsmob.public_.box.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.ui.widget.home.MasterListView;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片相册选择列表
 */

public class AlbumSelectView extends MasterListView {

	private boolean imageMode;
	private List<MediaBucket> albums;
	private BoxSelector folderManager;

	public AlbumSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Nothing is shown until this runs, because the adapter and the spacing decoration are
	 * attached here rather than in the constructor.
	 */
	public void setIsImage(boolean isImage) {
		this.imageMode = isImage;
		//folder下包括所有图片
		albums = new ArrayList<>();
		// The selector obtained with these flags supplies both the full item list and the groups,
		// and it holds the index that bind reads and onClick writes.
		folderManager = BoxSelector.getInstance(false, imageMode);
		// Example: with two group folders the list becomes [all, group 0, group 1], so the all
		// entry is always row 0.
		MediaBucket all = new MediaBucket();
		all.bucketId = -100L;
		all.bucketName = AppRuntime.getContext().getResources().getString(R.string.all_pics);
		all.addItems(folderManager.getItemList());
		albums.add(all);
		albums.addAll(folderManager.getGroupList());

		addItemDecoration(new AlbumSpacingDecoration());
		setAdapter(new AlbumAdapter());
	}

	//adapter
	class AlbumAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((AlbumHolder) holder, position);
		}

		@Override
		public int getItemCount() {
			return albums == null ? 0 : albums.size();
		}

		public AlbumHolder createHolder(ViewGroup parent, int viewType) {
			return new AlbumHolder(LayoutInflater.from(getContext()).inflate(R.layout.widget_home_album_item, parent, false));
		}

		public void bindHolder(AlbumHolder holder, int position) {
			holder.bind(albums.get(position), position);
		}
	}

	//viewholder
	class AlbumHolder extends RecyclerView.ViewHolder implements OnClickListener {
		private ImageView cover;
		private TextView title;
		private TextView count;
		private ImageView flag;
		private int position;

		public AlbumHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			cover = (ImageView) itemView.findViewById(R.id.home_album_item_iv);
			title = (TextView) itemView.findViewById(R.id.home_album_title);
			count = (TextView) itemView.findViewById(R.id.home_album_count);
			flag = (ImageView) itemView.findViewById(R.id.home_album_flag);
		}

		public void bind(MediaBucket bucket, int pos) {
			this.position = pos;
			// The first item, when there is one, supplies the cover.
			if (bucket.getItems().size() > 0) {
				MediaItem first = bucket.getItems().get(0);
				// A bucket's first item supplies the cover thumbnail, and imageMode is passed
				// through to the loader.
				first.loadThumbnail(false, imageMode, false, cover);
			} else {
				// The cover is cleared so that a recycled holder does not keep the previous
				// bucket's thumbnail when this bucket is empty.
				cover.setImageDrawable(null);
			}
			title.setText(bucket.bucketName);
			// Concatenating with an empty string hands setText a CharSequence; a bare int would be
			// taken as a string resource id.
			count.setText("" + bucket.getItems().size());

			//图片被选中
			int folderCur = folderManager.getSelectedIndex();
			// When index -100 is selected, only the bucket whose id is -100, the synthetic all
			// entry, shows the flag.
			if (-100 == folderCur) { //all 条目
				if (-100L == bucket.bucketId) { //all 条目
					flag.setVisibility(View.VISIBLE);
				} else {
					flag.setVisibility(View.GONE);
				}
			} else { //非 all 条目
				// Shifts the group index by one to skip the all row. Example: selected group 0
				// matches adapter position 1.
				folderCur++;
				if (pos == folderCur) {
					flag.setVisibility(View.VISIBLE);
				} else {
					flag.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onClick(View v) {
			// This is the inverse of the mapping in bind: row 0 stores -100, and row 3 stores
			// group index 2.
			if (position == 0) {
				folderManager.setSelectedIndex(-100);
			} else {
				folderManager.setSelectedIndex(position - 1);
			}
			// The new index is already stored before the broadcast goes out, so receivers read the
			// updated selection, and then the screen closes.
			getContext().sendBroadcast(new Intent("action_media_folder_change"));
			((Activity) getContext()).onBackPressed();
		}
	}

	class AlbumSpacingDecoration extends RecyclerView.ItemDecoration {
		private final int spacing = ScreenUtils.dpToPx(8.0F);

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			outRect.set(spacing, spacing, spacing, spacing);
		}
	}
}
