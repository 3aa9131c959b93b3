/*
 * Holds a flag and a label that can travel through a Parcel. writeToParcel stores enabled as a
 * single byte and then the label, and the Parcel constructor must read them back in that same
 * order.
 */
package com.dornelin.appsmob.public_.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableSetting implements Parcelable {

    public boolean enabled;
    public String label;

    public static final Parcelable.Creator<ParcelableSetting> CREATOR = new ParcelableSettingCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        parcel.writeString(this.label);
    }

    public ParcelableSetting() {

    }

    protected ParcelableSetting(Parcel parcel) {
        this.enabled = parcel.readByte() != 0;
        this.label = parcel.readString();
    }
}
