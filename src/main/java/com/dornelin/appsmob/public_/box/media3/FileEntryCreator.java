/*
 * Parcel creator behind FileEntry.CREATOR. It rebuilds entries through FileEntry's protected
 * Parcel constructor and returns typed FileEntry arrays from newArray.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.os.Parcel;
import android.os.Parcelable;

final class FileEntryCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return createEntry(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createEntryArray(size);
	}

	public FileEntry createEntry(Parcel source) {
		return new FileEntry(source);
	}

	public FileEntry[] createEntryArray(int size) {
		return new FileEntry[size];
	}
}
