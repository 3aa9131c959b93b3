/*
 * Holds one break-in photo record: the file path, the package it belongs to, a timestamp, display
 * flags and a saved file header. Records are written to and read from the "break_in" table through
 * fillValues and readFromCursor, and they pass between components as a Parcelable. Each record
 * loads its app icon and photo into image views through ImageLoader. Every view is first tagged
 * with the key being loaded, so the callbacks draw only into a view that still shows that record.
 */
package com.dornelin.appsmob.public_.advanced.breakin.intruder;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.box.file.FileHelper;
import com.dornelin.appsmob.public_.box.file.Thumbnails;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.DbUtils;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IntruderPhoto implements Parcelable {

	private String filePath;
	private long timeStamp;
	private boolean shown;
	private String packageName;
	private String dateText;
	private String timeText;
	/**
	 * Holds the header that encodeFile read from the file; it is stored in the "encode" column and
	 * handed to Thumbnails.FileBitmapLoader when the photo is decoded.
	 */
	private String encoding;

	private boolean checked = false;
	public boolean cached = false;
	public boolean hasMore = false;

	public IntruderPhoto() {
	}

	/**
	 * Used for a new capture: the timestamp comes from the clock and shown starts false. dateText
	 * and timeText stay null until the record is read back from a cursor, so getDateText and
	 * getTimeText return null on such an object.
	 */
	public IntruderPhoto(String filePath, String packagename_) {
		this.filePath = filePath;
		this.packageName = packagename_;
		timeStamp = System.currentTimeMillis();
		shown = false;
	}

	public void fillValues(ContentValues values, String table) {
		// Only the "break_in" table is handled; any other table name leaves values untouched.
		// dateText and timeText are not stored, because readFromCursor derives them.
		if ("break_in".equals(table)) {
			values.put("encode", encoding);
			values.put("path", filePath);
			values.put("package", packageName);
			values.put("time_stamp", timeStamp);
			values.put("is_show", DbUtils.toInt(shown));
		}
	}

	public void readFromCursor(Cursor cursor, String table) {
		if ("break_in".equals(table)) {
			filePath = cursor.getString(cursor.getColumnIndex("path"));
			packageName = cursor.getString(cursor.getColumnIndex("package"));
			shown = DbUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("is_show")));
			timeStamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
			encoding = cursor.getString(cursor.getColumnIndex("encode"));
			// Both labels are formatted from the stored millisecond timestamp in the device's
			// default time zone and locale.
			dateText = new SimpleDateFormat("yyyy/MM/dd").format(new Date(timeStamp));
			timeText = new SimpleDateFormat("HH:mm").format(new Date(timeStamp));
		}
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean getChecked() {
		return checked;
	}

	public String getDateText() {
		return dateText;
	}

	public String getTimeText() {
		return timeText;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void loadAppIcon(ThemeCache _cache, ImageView _view, boolean fast) {
		// The package name serves as the view tag, the cache key and the load path. If
		// loadWithSource returns a bitmap it is set at once; otherwise the view waits for
		// PhotoLoadCallback, which checks this tag.
		_view.setTag(packageName);
		Bitmap bm = ImageLoader.getInstance().loadWithSource(packageName, packageName, fast,
				new PhotoLoadCallback(this, _view), new AppIconFetcher(this));
		if (bm != null) {
			_view.setImageBitmap(bm);
		}
	}

	public void loadPhoto(ImageView _view, boolean fast) {
		// Uses the same tagging scheme, keyed by file path. The photo is decoded within the
		// screen's width and height, and the saved header is passed along.
		_view.setTag(filePath);
		Bitmap bm = ImageLoader.getInstance().loadWithSource(filePath, filePath, fast,
				new ThumbLoadCallback(this, _view),
				new Thumbnails.FileBitmapLoader(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), 0, encoding));
		if (bm != null) {
			_view.setImageBitmap(bm);
		}
	}

	/**
	 * encode the file
	 */
	public void encodeFile() {
		// The old header must be read into encoding before the fixed header overwrites it, or only
		// the new one would be kept. encoding reaches the database only if fillValues runs after
		// this call.
		File file = new File(getFilePath());
		encoding = FileHelper.readHeader(file);
		FileHelper.writeHeader(file, "4D5A9000");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in exactly the order the Parcel constructor reads them back, so a new
		// field must take the same position in both.
		dest.writeString(filePath);
		dest.writeLong(timeStamp);
		dest.writeByte(shown ? (byte) 1 : (byte) 0);
		dest.writeString(packageName);
		dest.writeString(dateText);
		dest.writeString(timeText);
		dest.writeString(encoding);
		dest.writeByte(checked ? (byte) 1 : (byte) 0);
		dest.writeByte(cached ? (byte) 1 : (byte) 0);
		dest.writeByte(hasMore ? (byte) 1 : (byte) 0);
	}

	protected IntruderPhoto(Parcel in) {
		filePath = in.readString();
		timeStamp = in.readLong();
		shown = in.readByte() != 0;
		packageName = in.readString();
		dateText = in.readString();
		timeText = in.readString();
		encoding = in.readString();
		checked = in.readByte() != 0;
		cached = in.readByte() != 0;
		hasMore = in.readByte() != 0;
	}

	public static final Parcelable.Creator<IntruderPhoto> CREATOR = new IntruderPhotoCreator();

}
