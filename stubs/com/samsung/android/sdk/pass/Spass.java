/*
 * Stand-in for the Samsung Pass SDK class com.samsung.android.sdk.pass.Spass (not published on
 * Maven Central). Only the members the app calls. It acts as a device without Samsung Pass:
 * initialize reports the device unsupported and no feature is enabled.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {

    public static final int DEVICE_FINGERPRINT = 0;

    public Spass() {
    }

    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung Pass is not supported on this device");
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }

    public String getVersionName() {
        return "stand-in";
    }
}
