package com.dornelin.appsmob.public_.box.media3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MediaBucket through its Parcel constructor. It is exposed as MediaBucket.CREATOR.
 */
final class MediaBucketCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return new MediaBucket(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new MediaBucket[size];
	}
}
