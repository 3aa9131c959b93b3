/*
 * Adapts the Spass identify listener to AuthCallback, so legacy results reach callers in the same
 * form as the platform backend's results.
 */
package com.dornelin.appsmob.public_.advanced.fingerprint;

class LegacyAuthCallback implements com.samsung.android.sdk.pass.SpassFingerprint.IdentifyListener {

    final LegacyFingerprint outer;
    final FingerprintHelper.AuthCallback callback;

    LegacyAuthCallback(LegacyFingerprint outer, FingerprintHelper.AuthCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    /**
     * Same fixed codes as the platform backend: success 0, failed match 1, any other end 2.
     */
    @Override
    public void onFinished(int eventStatus) {
        if (eventStatus == com.samsung.android.sdk.pass.SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS) {
            callback.onSuccess(0);
        } else if (eventStatus == com.samsung.android.sdk.pass.SpassFingerprint.STATUS_AUTHENTIFICATION_FAILED) {
            callback.onFailure(1);
        } else {
            callback.onError(2);
        }
    }

    /**
     * Only onFinished reports a result. The ready, started and completed notifications are
     * ignored.
     */
    @Override
    public void onReady() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onCompleted() {
    }
}
