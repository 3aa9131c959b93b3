/*
 * Parcelable creator for ThemeItem that rebuilds items through its protected Parcel constructor,
 * which it can reach because both classes share a package.
 */
package com.dornelin.appsmob.public_.store.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeItemCreator implements Parcelable.Creator<ThemeItem> {

    @Override
    public ThemeItem createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public ThemeItem[] newArray(int size) {
        return newItemArray(size);
    }

    public ThemeItem readItem(Parcel source) {
        return new ThemeItem(source);
    }

    public ThemeItem[] newItemArray(int size) {
        return new ThemeItem[size];
    }

}
