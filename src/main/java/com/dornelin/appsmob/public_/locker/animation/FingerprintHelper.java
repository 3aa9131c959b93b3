/*
 * Keeps one shared fingerprint session broker: lockers register an AuthCallback under a string id,
 * and startListening hands the callback for that id to an authenticator built on first use. Both
 * start and stop do nothing while the fingerprint setting is off, and stop only reaches the
 * authenticator after a start has created it.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.advanced.fingerprint.FingerprintAuthenticator;
import com.dornelin.appsmob.public_.advanced.fingerprint.FingerprintHelper.AuthCallback;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.HashMap;
import java.util.Map;

public class FingerprintHelper {

    private Map<String,AuthCallback> listeners = new HashMap<>();
    private FingerprintAuthenticator fingerprintManager;

    private static FingerprintHelper instance;

    private FingerprintHelper() {
    }

    /**
     * A second registration under the same id replaces the first, while a null callback is ignored
     * and leaves any earlier one in place.
     */
    public void registerListener(String id,AuthCallback mAuthCallback) {
        if (mAuthCallback != null) {
            listeners.put(id, mAuthCallback);
        }
    }

    public static FingerprintHelper getInstance() {
        if (instance == null) {
            instance = new FingerprintHelper();
        }
        return instance;
    }

    public void startListening(String id) {
        try {
            if (!Settings2.fingerprintEnabled) return;
            if (fingerprintManager == null) {
                fingerprintManager = new com.dornelin.appsmob.public_.advanced.fingerprint.FingerprintHelper(AppRuntime.getContext());
            }
            if (!fingerprintManager.isHardwareDetected()) return;
            // If no callback was registered for this id, the map returns null and that null is
            // passed to authenticate.
            fingerprintManager.authenticate(listeners.get(id));
            Logger.log("FingerprintHelper startListen");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopListening() {
        if (!Settings2.fingerprintEnabled) return;
        if (fingerprintManager != null) {
            fingerprintManager.stopListening();
            Logger.log("FingerprintHelper endListen");
        }
    }
}
