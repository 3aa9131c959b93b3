/*
 * Rebuilds AppGroup objects from a Parcel for Android's parceling framework; the untyped interface
 * methods forward to the typed create and createArray.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AppGroupCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel in) {
        return create(in);
    }

    @Override
    public Object[] newArray(final int size) {
        return createArray(size);
    }

    public AppGroup[] createArray(final int size) {
        return new AppGroup[size];
    }

    public AppGroup create(final Parcel in) {
        return new AppGroup(in);
    }
}
