/*
 * Stand-in for the Samsung Mobile SDK class com.samsung.android.sdk.SsdkUnsupportedException
 * (Samsung Pass SDK; not published on Maven Central). Only the members the app calls.
 * Thrown by Spass.initialize when the device does not support the SDK.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
