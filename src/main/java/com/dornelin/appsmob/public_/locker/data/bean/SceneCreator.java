/*
 * Rebuilds Scene objects from a Parcel for Android's parceling framework; the untyped interface
 * methods forward to the typed create and createArray.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SceneCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel in) {
        return create(in);
    }

    @Override
    public Object[] newArray(final int size) {
        return createArray(size);
    }

    public Scene[] createArray(final int size) {
        return new Scene[size];
    }

    public Scene create(final Parcel in) {
        return new Scene(in);
    }
}
