/*
 * Adapts FingerprintManagerCompat authentication results to AuthCallback with fixed codes: success
 * 0, failed match 1, error 2. Platform message ids and strings go only to the log.
 */
package com.dornelin.appsmob.public_.advanced.fingerprint;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.dornelin.appsmob.public_.utils.common.Logger;

class MarshmallowAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    final MarshmallowFingerprint outer;
    final FingerprintHelper.AuthCallback callback;

    MarshmallowAuthCallback(MarshmallowFingerprint outer, FingerprintHelper.AuthCallback callback) {
        super();
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId,
                  CharSequence errString) {
        // Every error id maps to code 2, so callers cannot tell a cancellation from any other
        // error by this value.
        callback.onError(2);
        Logger.logTagged("finger", "onAuthenticationError errMsgId :"+errMsgId+ "   " +
                "errString : "+errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages reach only the log, and callers get no callback for them.
        Logger.logTagged("finger", "onAuthenticationHelp helpMsgId :"+helpMsgId+ "   " +
                "helpString : "+helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        Logger.logTagged("finger", "onAuthenticationSucceeded success string :"+ result.toString());
        callback.onSuccess(0);
    }

    @Override
    public void onAuthenticationFailed() {
        Logger.logTagged("finger", "onAuthenticationFailed 指纹不正确");
        // A non-matching finger does not end the platform session, so this can fire several times
        // for one authenticate.
        callback.onFailure(1);
    }
}
