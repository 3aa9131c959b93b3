/*
 * Describes one file or folder for a file browser and is built from a File, explicit values, a
 * Parcel or a database row. For a folder it lists the visible, writable children as further
 * entries, folders before files. Icons are either known up front or resolved later by IconLoader,
 * which writes the id back into iconResId and checks the ImageView's tag so it does not paint a
 * view now showing another path. Entries are equal when their paths are equal.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.c.b.FileIconMapper;
import com.dornelin.appsmob.public_.box.c.b.FileUtils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileEntry implements Parcelable {

	/**
	 * Shared with FileNameComparator, which orders names through this collator.
	 */
	static Collator collator = Collator.getInstance();

	public static Comparator nameComparator = new FileNameComparator();

	public int iconResId;

	public String name;

	public String path;

	public boolean isDirectory;

	public String destPath;

	public FileEntry() {
	}

	public FileEntry(File file, int resId) {
		this.isDirectory = file.isDirectory();
		this.path = file.getPath();
		this.name = file.getName();
		this.iconResId = resId;
		// Only this constructor computes destPath; the four-argument constructor leaves it null.
		this.destPath = FileUtils.getPrivacyFilePath(file);
	}

	public FileEntry(boolean isFolder, String path, String name, int iconId) {
		this.isDirectory = isFolder;
		this.path = path;
		this.name = name;
		this.iconResId = iconId;
	}

	public void showIcon(ImageView view) {
		// A positive id is treated as already resolved. Otherwise the placeholder shows while
		// IconLoader resolves the icon off the UI thread, and the tag set here lets it confirm the
		// view still shows this path.
		if (iconResId > 0) {
			view.setImageResource(iconResId);
		} else {
			view.setTag(path);
			view.setImageResource(R.drawable.icon_unknow);
			new IconLoader(this, view).start();
		}
	}

	public void toContentValues(ContentValues box, String which) {
		box.put("dest_path", destPath);
		box.put("path", path);
		// The which argument is ignored; timer records the moment of the write, in milliseconds.
		box.put("timer", System.currentTimeMillis());
	}

	public void readFromCursor(Cursor cursor, String which) {
		path = cursor.getString(cursor.getColumnIndex("path"));
		destPath = cursor.getString(cursor.getColumnIndex("dest_path"));
		// Only path and destPath come from the row, and name is taken as the last path segment.
		// isDirectory and iconResId keep their defaults.
		name = new File(path).getName();
	}

	/**
	 * @return null if this entry is not a directory or listing failed
	 */
	public List<FileEntry> listChildren() {
		if (isDirectory) {
			try {
				List<FileEntry> retList = new ArrayList<>();
				ArrayList<FileEntry> folders = new ArrayList<>();
				ArrayList<FileEntry> files = new ArrayList<>();

				File[] childs = new File(path).listFiles();
				// If listFiles returns null, the result is an empty list, not null.
				if (childs != null) {
					for (File child : childs) {
						// Hidden and non-writable children are skipped. For example, children
						// sub/, a.txt and a hidden .cache yield sub then a.txt.
						if (!(child.isHidden() || !child.canWrite())) {
							if (child.isDirectory()) {
								folders.add(new FileEntry(child, R.drawable.icon_file_catalog));
							} else {
								files.add(new FileEntry(child, FileIconMapper.iconForFile(child)));
							}
						}
					}
				}

				Collections.sort(folders, nameComparator);
				retList.addAll(folders);

				Collections.sort(files, nameComparator);
				retList.addAll(files);

				return retList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return (FileEntry.class.isInstance(obj) && ((FileEntry) obj).path.equals(this.path));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.iconResId);
		dest.writeString(this.name);
		dest.writeString(this.path);
		dest.writeByte(this.isDirectory ? (byte) 1 : (byte) 0);
		dest.writeString(this.destPath);
	}

	protected FileEntry(Parcel in) {
		this.iconResId = in.readInt();
		this.name = in.readString();
		this.path = in.readString();
		this.isDirectory = in.readByte() != 0;
		this.destPath = in.readString();
	}

	public static final Creator<FileEntry> CREATOR = new FileEntryCreator();
}
