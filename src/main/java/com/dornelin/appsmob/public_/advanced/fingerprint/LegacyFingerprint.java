package com.dornelin.appsmob.public_.advanced.fingerprint;

import android.content.Context;
import android.util.SparseArray;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

/**
 * Backend for devices below API 23, built on the com.b library. Every call tolerates a missing
 * manager or identifier.
 */
public class LegacyFingerprint implements FingerprintAuthenticator {

    private com.b.a.a.a.a_2 fingerprintManager;
    private com.b.a.a.a.b_2 identifier;
    private boolean cancelled;

    @Override
    public void init(Context context) {
        fingerprintManager = new com.b.a.a.a.a_2();

        // Two exception types are only logged and keep the manager. Any other failure drops it, so
        // the backend then reports no hardware.
        try {
            fingerprintManager.a(context);

        } catch (com.b.a.a.a_2 ex) {
            Logger.logTagged("finger", "Exception: " + ex);

        } catch (UnsupportedOperationException ex1) {
            Logger.logTagged("finger", "Fingerprint Service is not supported in the device");

        } catch (Exception ex2) {
            fingerprintManager = null;
            return;
        }

        // The identifier exists only when this check passes. Without it, enrolment checks return
        // false and authenticate does nothing.
        if (fingerprintManager.a(0)) {
            identifier = new com.b.a.a.a.b_2(context);
            Logger.logTagged("finger", "Fingerprint Service is supported in the device.");
            Logger.logTagged("finger", "SDK version : " + fingerprintManager.b());
        }
    }

    @Override
    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.a(0);
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        if (identifier != null) {
            try {
                // Any failure while reading the list counts as no enrolled prints.
                SparseArray fingerArray = identifier.c();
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
        // An IllegalStateException while cancelling is only logged.
        try {
            if(identifier != null) {
                identifier.b();
            }
            Logger.logTagged("finger", "cancelIdentify is called");
        } catch (IllegalStateException e) {
            Logger.logTagged("finger", e.getMessage());
        }
    }

    /**
     * Errors starting recognition are logged only, and the callback is not invoked.
     */
    private void startListening(FingerprintHelper.AuthCallback callback) {
        try {
            if(identifier != null) {
                identifier.a(new LegacyAuthCallback(this, callback));
            }
        } catch(com.b.a.a.a.c ex) {
            // Only code 1 is logged. Other codes from this exception are dropped silently.
            if (ex.a() ==  1) {
                Logger.logTagged("finger", "Exception: " + ex.getMessage());
            }
        } catch(IllegalStateException ex) {
            Logger.logTagged("finger", "Exception: " + ex);
        }
    }

    /**
     * Uses the context from AppRuntime, not the one passed to init.
     */
    public void startIdentify() {
        if(identifier != null) {
            identifier.a(AppRuntime.getContext(),
                    new LegacyIdentifyListener(this));
        }
    }
}
