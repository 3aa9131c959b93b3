/*
 * Fingerprint backend built on the Spass SDK. init sets up the SDK and creates the identifier only
 * when the device reports the fingerprint feature. Later methods check the identifier, so on
 * devices without that feature they do nothing or report false. authenticate starts identification
 * with a LegacyAuthCallback that turns SDK results into AuthCallback codes, and stopListening
 * cancels it.
 */
package com.dornelin.appsmob.public_.advanced.fingerprint;

import android.content.Context;
import android.util.SparseArray;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class LegacyFingerprint implements FingerprintAuthenticator {

    private com.samsung.android.sdk.pass.Spass fingerprintManager;
    private com.samsung.android.sdk.pass.SpassFingerprint identifier;
    private boolean cancelled;

    @Override
    public void init(Context context) {
        fingerprintManager = new com.samsung.android.sdk.pass.Spass();

        try {
            fingerprintManager.initialize(context);

        } catch (com.samsung.android.sdk.SsdkUnsupportedException ex) {
            Logger.logTagged("finger", "Exception: " + ex);

        } catch (UnsupportedOperationException ex1) {
            Logger.logTagged("finger", "Fingerprint Service is not supported in the device");

        } catch (Exception ex2) {
            fingerprintManager = null;
            return;
        }

        // identifier exists only when this check passes, and that gates hasEnrolledFingerprints,
        // authenticate and stopListening.
        if (fingerprintManager.isFeatureEnabled(com.samsung.android.sdk.pass.Spass.DEVICE_FINGERPRINT)) {
            identifier = new com.samsung.android.sdk.pass.SpassFingerprint(context);
            Logger.logTagged("finger", "Fingerprint Service is supported in the device.");
            Logger.logTagged("finger", "SDK version : " + fingerprintManager.getVersionName());
        }
    }

    @Override
    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.isFeatureEnabled(com.samsung.android.sdk.pass.Spass.DEVICE_FINGERPRINT);
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        if (identifier != null) {
            try {
                // Returns true only for a non-empty set of registered fingerprint names. A null
                // result or any SDK exception counts as none enrolled.
                SparseArray fingerArray = identifier.getRegisteredFingerprintName();
                if (fingerArray != null && fingerArray.size() > 0) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void authenticate(FingerprintHelper.AuthCallback callback) {
        cancelled = false;
        startListening(callback);
    }

    @Override
    public void stopListening() {
        try {
            if(identifier != null) {
                identifier.cancelIdentify();
            }
            // This is logged whether or not an identifier exists. An IllegalStateException from
            // cancelling is logged rather than thrown.
            Logger.logTagged("finger", "cancelIdentify is called");
        } catch (IllegalStateException e) {
            Logger.logTagged("finger", e.getMessage());
        }
    }

    private void startListening(FingerprintHelper.AuthCallback callback) {
        try {
            if(identifier != null) {
                identifier.startIdentify(new LegacyAuthCallback(this, callback));
            }
        } catch(com.samsung.android.sdk.pass.SpassInvalidStateException ex) {
            // Invalid-state errors are caught and only type 1 is logged, so a failed start gives
            // the callback no result.
            if (ex.getType() ==  1) {
                Logger.logTagged("finger", "Exception: " + ex.getMessage());
            }
        } catch(IllegalStateException ex) {
            Logger.logTagged("finger", "Exception: " + ex);
        }
    }

    public void startIdentify() {
        if(identifier != null) {
            // Opens the SDK registration flow with the application context. Its completion
            // listener does nothing, so no result comes back here.
            identifier.registerFinger(AppRuntime.getContext(),
                    new LegacyIdentifyListener(this));
        }
    }
}
