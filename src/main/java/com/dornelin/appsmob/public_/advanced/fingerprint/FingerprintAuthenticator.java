package com.dornelin.appsmob.public_.advanced.fingerprint;

import android.content.Context;

/**
 * Common contract for the fingerprint backends. Callers go through init first, then query or
 * authenticate.
 */
public interface FingerprintAuthenticator {

    /**
     * Initialize a Fingerprint Authenticator. The entity should be initiated
     * before being used.
     * <p/>
     *
     * @param context
     */
    void init(Context context);

    /**
     * Start fingerprint recognition process.
     *
     * @param callback callback for recognition
     */
    void authenticate(FingerprintHelper.AuthCallback callback);


    /**
     * Check whether the hardware to detect fingerprint detected?
     * @return true if fingerprint hardware is available
     */
    boolean isHardwareDetected();

    /**
     * Check whether any fingerprint enrolled?
     * @return true for one or more fingerprint enrolled
     */
    boolean hasEnrolledFingerprints();

    /**
     * Ends a recognition started by authenticate.
     */
    void stopListening();
}
