/*
 * Rebuilds IntruderPhoto objects from a Parcel through its protected constructor and creates typed
 * arrays, serving as IntruderPhoto.CREATOR.
 */
package com.dornelin.appsmob.public_.advanced.breakin.intruder;

import android.os.Parcel;
import android.os.Parcelable;

final class IntruderPhotoCreator implements Parcelable.Creator<IntruderPhoto> {
    public IntruderPhoto createFromParcel(Parcel source) {return new IntruderPhoto(source);}

    public IntruderPhoto[] newArray(int size) {return new IntruderPhoto[size];}
}
