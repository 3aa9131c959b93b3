package com.dornelin.appsmob.public_.advanced.fingerprint;

/**
 * Holds the backend that started identification.
 */
class LegacyIdentifyListener implements com.b.a.a.a.b_2.b_3 {

    final LegacyFingerprint legacy;

    LegacyIdentifyListener(LegacyFingerprint legacy) {
        this.legacy = legacy;
    }
}
