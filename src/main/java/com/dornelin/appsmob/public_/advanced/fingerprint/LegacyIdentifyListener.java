/*
 * Registration listener passed by LegacyFingerprint.startIdentify. Its completion callback is
 * empty, so registration results are dropped.
 */
package com.dornelin.appsmob.public_.advanced.fingerprint;

class LegacyIdentifyListener implements com.samsung.android.sdk.pass.SpassFingerprint.RegisterListener {

    final LegacyFingerprint legacy;

    LegacyIdentifyListener(LegacyFingerprint legacy) {
        this.legacy = legacy;
    }

    @Override
    public void onFinished() {
    }
}
