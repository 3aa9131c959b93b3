/*
 * Parcel creator behind MediaItem.CREATOR. It rebuilds items through MediaItem's protected Parcel
 * constructor and returns typed MediaItem arrays from newArray.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createItemArray(size);
	}

	public MediaItem createItem(Parcel source) {
		return new MediaItem(source);
	}

	public MediaItem[] createItemArray(int size) {
		return new MediaItem[size];
	}
}
