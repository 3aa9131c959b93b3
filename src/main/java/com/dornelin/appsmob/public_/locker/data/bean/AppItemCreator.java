package com.dornelin.appsmob.public_.locker.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator that builds AppItem from a parcel. newArray returns a real AppItem[], so typed
 * array casts succeed.
 */
final class AppItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel in) {
        return create(in);
    }

    @Override
    public Object[] newArray(final int size) {
        return createArray(size);
    }

    public AppItem[] createArray(final int size) {
        return new AppItem[size];
    }

    public AppItem create(final Parcel in) {
        return new AppItem(in);
    }
}
