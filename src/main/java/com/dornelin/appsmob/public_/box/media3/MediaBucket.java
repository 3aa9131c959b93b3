/*
 * Groups MediaItems under one album or media-store bucket id and name. The bucket is filled from a
 * cursor row and from item additions, and travels between components as a Parcelable together with
 * its items.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaBucket implements Parcelable {

	public long bucketId;

	public String bucketName;

	private List<MediaItem> items;

	public void readFromCursor(Cursor cursor, String which) {
		// The which string picks the columns. "image" or "video" read the app's album columns, the
		// media-store image or video URI string reads the bucket columns, and any other value
		// leaves both fields unchanged.
		if (which.equals("image") || which.equals("video")) {
			bucketId = cursor.getLong(cursor.getColumnIndex("album_id"));
			bucketName = cursor.getString(cursor.getColumnIndex("album"));
		} else if (which.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
			bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
			bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
		} else if (which.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
			bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
			bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
		}
	}

	@Override
	public String toString() {
		// Needs at least one item, and prints the bucket's own id and name next to those of its
		// first item.
		return bucketId + ", " + bucketName + ", " + getItems().get(0).bucketName + ",  " + getItems().get(0).bucketId;
	}

	public void addItem(MediaItem item) {
		if (items == null) {
			items = new ArrayList<>();
		}

		items.add(item);
	}

	public void addItems(List<MediaItem> newItems) {
		if (items == null) {
			// Adopts the given list itself rather than a copy, so later addItem calls also grow
			// the caller's list.
			items = newItems;
		} else {
			items.addAll(newItems);
		}
	}

	public List<MediaItem> getItems() {
		// Null until the first add, unless the bucket was read from a Parcel.
		return items;
	}

	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.bucketId);
		dest.writeString(this.bucketName);
		dest.writeList(this.items);
	}

	public MediaBucket() {
	}

	protected MediaBucket(Parcel in) {
		this.bucketId = in.readLong();
		this.bucketName = in.readString();
		this.items = new ArrayList<>();
		// Reads the items with MediaItem's class loader, so each element comes back as a
		// MediaItem.
		in.readList(this.items, MediaItem.class.getClassLoader());
	}

	public static final Parcelable.Creator<MediaBucket> CREATOR = new MediaBucketCreator();
}
