/*
 * Stand-in for the Samsung Pass SDK class com.samsung.android.sdk.pass.SpassFingerprint (not
 * published on Maven Central). Only the members the app calls. It acts as a device without a
 * Samsung fingerprint sensor: no prints are registered, and identify or register requests are
 * refused with an IllegalStateException.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;
import android.util.SparseArray;

public class SpassFingerprint {

    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_AUTHENTIFICATION_FAILED = 16;

    public SpassFingerprint(Context context) {
    }

    public SparseArray getRegisteredFingerprintName() {
        return new SparseArray();
    }

    public void startIdentify(IdentifyListener listener) throws SpassInvalidStateException {
        throw new IllegalStateException("Fingerprint Service is not supported in the device");
    }

    public void cancelIdentify() {
    }

    public void registerFinger(Context context, RegisterListener listener) {
        throw new IllegalStateException("Fingerprint Service is not supported in the device");
    }

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public interface RegisterListener {
        void onFinished();
    }
}
