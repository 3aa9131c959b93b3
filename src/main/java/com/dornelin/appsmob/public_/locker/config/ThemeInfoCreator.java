/*
 * Rebuilds ThemeInfo objects from a Parcel through the ThemeInfo(Parcel) constructor, which must
 * read fields in the order writeToParcel wrote them. newArray returns an array filled with nulls.
 */
package com.dornelin.appsmob.public_.locker.config;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newInfoArray(size);
    }

    public ThemeListLoader.ThemeInfo createInfo(Parcel parcel) {
        return new ThemeListLoader.ThemeInfo(parcel);
    }

    public ThemeListLoader.ThemeInfo[] newInfoArray(int size) {
        return new ThemeListLoader.ThemeInfo[size];
    }
}
