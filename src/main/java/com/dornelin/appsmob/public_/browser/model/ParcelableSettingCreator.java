package com.dornelin.appsmob.public_.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableSettingCreator implements Parcelable.Creator<ParcelableSetting> {

    @Override
    public ParcelableSetting createFromParcel(Parcel parcel) {
        return new ParcelableSetting(parcel);
    }

    @Override
    public ParcelableSetting[] newArray(int size) {
        return new ParcelableSetting[size];
    }
}
