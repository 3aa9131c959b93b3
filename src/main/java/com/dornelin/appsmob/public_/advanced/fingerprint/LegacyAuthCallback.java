package com.dornelin.appsmob.public_.advanced.fingerprint;

/**
 * Holds the backend and the caller's AuthCallback for one recognition.
 */
class LegacyAuthCallback implements com.b.a.a.a.b_2.a_2 {

    final LegacyFingerprint outer;
    final FingerprintHelper.AuthCallback callback;

    LegacyAuthCallback(LegacyFingerprint outer, FingerprintHelper.AuthCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }
}
