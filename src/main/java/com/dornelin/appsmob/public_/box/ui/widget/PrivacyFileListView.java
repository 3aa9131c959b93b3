/*
 * Shows a vertical list of file and directory entries on SelectorListView, using one layout for
 * directories and another for files. Only files can be selected or counted. fileCount is
 * recomputed by setFileList and removeFile, and getDataSize reports it, so selection totals ignore
 * directories. Tapping a directory goes to OnFileListClickListener. Tapping a file toggles its
 * selection in edit mode; otherwise it opens destPath in a viewer for the file's MIME type and
 * shows a toast if that fails. A long press reports a cleared selection.
 */
package com.dornelin.appsmob.public_.box.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.c.b.FileUtils;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivacyFileListView extends SelectorListView<FileEntry> {

	private int fileCount;
	private OnFileListClickListener clickListener;
	private FileAdapter adapter;

	public PrivacyFileListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		setHasFixedSize(true);

		// The adapter is created only outside the layout editor preview, so adapter stays null
		// there.
		if (!isInEditMode()) {
			adapter = new FileAdapter();
			setAdapter(adapter);
		}
	}

	public void setOnFileListClickListener(OnFileListClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setFileList(List<FileEntry> dataList) {
		// A null list is replaced with an empty one, so the count loop and getItemCount never see
		// null.
		setDataList(dataList == null ? new ArrayList<>() : dataList);
		adapter.notifyDataSetChanged();
		// Only non-directory entries are counted. Example: two folders plus three files give
		// fileCount 3.
		int count = 0;
		for(FileEntry entry:this.dataList){
			 if(!entry.isDirectory){
				 count ++;
			 }
		}
		fileCount = count;
	}

	/**
	 * Drops one entry from the list and from the selection, then recounts the files.
	 */
	public void removeFile(FileEntry entry) {
		// List.remove(Object) drops only the first entry equal to the argument, and the file count
		// is then rebuilt from the remaining list.
		dataList.remove(entry);
		selectedList.remove(entry);
		int count = 0;
		for(FileEntry item:this.dataList){
			 if(!item.isDirectory){
				 count ++;
			 }
		}
		fileCount = count;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void selectAll() {
		// Clearing first means repeated calls never add duplicates. Example: with two folders and
		// three files, the listener receives 3 of 3.
		selectedList.clear();
		for(FileEntry entry : dataList){
			if(!entry.isDirectory){
				selectedList.add(entry);
			}
		}
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(selectedList.size(), this.getDataSize());
		}
		getAdapter().notifyDataSetChanged();
	}

	@Override
	protected int getDataSize() {
		return fileCount;
	}

	class FileAdapter extends Adapter {

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			bindHolder((FileHolder) holder, position);
		}

		@Override
		public int getItemCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public int getItemViewType(int position) {
			// The view type is the layout resource id itself, which lets createHolder inflate
			// viewType directly: item_menu for directories and item_file for files.
			boolean black = dataList.get(position).isDirectory;
			return black?R.layout.item_menu : R.layout.item_file;
		}

		public FileHolder createHolder(ViewGroup parent, int viewType) {
			// FileHolder looks up the same three ids in both layouts, and binding a directory
			// touches only the name view.
			return new FileHolder(LayoutInflater.from(AppRuntime.getContext()).inflate(viewType, parent, false));
		}

		public void bindHolder(FileHolder holder, int position) {
			holder.bind(position);
		}
	}

	class FileHolder extends ViewHolder implements View.OnClickListener, View.OnLongClickListener {

		private int position;
		private ImageView icon;
		private TextView name;
		private ImageView select;

		public FileHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			icon = (ImageView) itemView.findViewById(R.id.iv_item_file_icon);
			name = (TextView) itemView.findViewById(R.id.tv_item_file_name);
			select = (ImageView) itemView.findViewById(R.id.iv_item_file_select);
		}

		public void bind(int position) {
			this.position = position;
			FileEntry entry = dataList.get(position);
			name.setText(entry.name);

			// Directories stop after the name, so their icon and selection marker are never set.
			if(entry.isDirectory){
				return;
			}
			entry.showIcon(icon);
			if (isEditMode()) {
				select.setVisibility(View.VISIBLE);
				// In edit mode the marker shows whether this file is in the selection; outside
				// edit mode the marker is hidden.
				select.setImageResource(isSelected(entry) ? R.drawable.icon_selected : R.drawable.icon_unselect);
			} else {
				select.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {
			FileEntry entry = dataList.get(position);
			if (entry.isDirectory) {
				if (clickListener != null) {
					clickListener.onFileClick(entry);
				}
			} else {
				if (isEditMode()) {
					if (isSelected(entry)) {
						removeItem(entry);
						// The marker is updated in place rather than by rebinding the row.
						select.setImageResource(R.drawable.icon_unselect);
					} else {
						selectItem(entry);
						select.setImageResource(R.drawable.icon_selected);
					}
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						// The view opens destPath but takes its MIME type from path. Any exception
						// from building or starting the intent, such as having no app for the
						// type, falls into the catch and shows a toast.
						Uri data = Uri.fromFile(new File(entry.destPath));
						intent.setDataAndType(data, FileUtils.getMimeType(entry.path));
						getContext().startActivity(intent);
					} catch (Exception e) {
						ToastDialogs.showToast(R.string.pf_share_noapp);
					}
				}
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (selectionListener != null) {
				selectionListener.onCleared();
			}
			// The long press is always consumed, whether or not a selection listener is set.
			return true;
		}
	}

	public interface OnFileListClickListener {
		void onFileClick(FileEntry entry);
	}
}
