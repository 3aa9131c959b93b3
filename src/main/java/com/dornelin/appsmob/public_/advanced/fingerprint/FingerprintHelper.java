/*
 * Chooses a fingerprint backend and forwards every call to it. MarshmallowFingerprint is used when
 * ConnectivityUtils.SDK_INT is 23 or more, and LegacyFingerprint when legacy support is reported
 * instead. When no backend was chosen, each forwarding method does nothing or returns false.
 * Construction runs init, so an instance is ready to authenticate as soon as it exists.
 */
package com.dornelin.appsmob.public_.advanced.fingerprint;

import android.content.Context;

import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class FingerprintHelper implements FingerprintAuthenticator {

    /**
     * The field is static, so every instance shares the last chosen backend. An init that matches
     * neither branch leaves the earlier value in place.
     */
    private static FingerprintAuthenticator authenticator = null;

    public FingerprintHelper(Context context) {
        init(context);
    }

    @Override
    public void init(Context context) {
        if(ConnectivityUtils.SDK_INT >= 23) {
            authenticator = new MarshmallowFingerprint();
            Logger.logTagged("finger", "new MarshmallowFingerprintManager");
        }
        else if(ConnectivityUtils.supportsLegacyFingerprint()){
            authenticator = new LegacyFingerprint();
        }

        if(authenticator != null) {
            authenticator.init(context);
        }
    }

    @Override
    public boolean isHardwareDetected() {
        return authenticator != null && authenticator.isHardwareDetected();

    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return authenticator != null && authenticator.hasEnrolledFingerprints();
    }

    @Override
    public void authenticate(AuthCallback callback) {
        if(authenticator != null) {
            authenticator.authenticate(callback);
        }
    }

    @Override
    public void stopListening() {
        if(authenticator != null) {
            authenticator.stopListening();
        }
    }

    /**
     * Reports the backend as 0 for legacy, 1 for Marshmallow and -1 when none was chosen.
     */
    public int getMode() {
        if(authenticator instanceof LegacyFingerprint) {
            return 0;
        }
        else if(authenticator instanceof MarshmallowFingerprint) {
            return 1;
        }
        else {
            return -1;
        }
    }

    /**
     * Only the legacy backend supports this. With any other backend the call does nothing.
     */
    public void startIdentify() {
        if(authenticator != null && authenticator instanceof LegacyFingerprint) {
            ((LegacyFingerprint)authenticator).startIdentify();
        }
    }

    public interface AuthCallback {

        public void onSuccess(int whichAuth);

        public void onFailure(int failureCount);

        public void onError(int errorCode);
    }
}
