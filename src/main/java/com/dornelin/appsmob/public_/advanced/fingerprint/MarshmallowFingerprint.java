/*
 * Fingerprint backend for API 23 and up, built on FingerprintManagerCompat and an AES key in the
 * Android Key Store. init gathers the system services and crypto objects. authenticate checks
 * hardware and enrollment, regenerates the key, binds the cipher to it and starts a scan whose
 * results MarshmallowAuthCallback translates. The cancellation signal is the state shared with
 * stopListening, which ends the scan in progress.
 */
package com.dornelin.appsmob.public_.advanced.fingerprint;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.dornelin.appsmob.public_.utils.common.Logger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class MarshmallowFingerprint implements FingerprintAuthenticator {

    private KeyguardManager keyguardManager;
    private FingerprintManagerCompat fingerprintManager;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private CancellationSignal cancellationSignal;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void init(Context context) {
        keyguardManager = context.getSystemService(KeyguardManager.class);
        // The compat manager is created once and reused if init runs again. The other fields are
        // replaced on each call.
        if (fingerprintManager == null) {
            fingerprintManager = FingerprintManagerCompat.from(context);
        }

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            // A missing Key Store or AES generator ends init with an unchecked exception. A
            // missing cipher transformation only leaves cipher unset.
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        }
    }

    @Override
    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean hasEnrolledFingerprints() {
        // Enrolled prints count only when the keyguard is also secure, because keys that require
        // user authentication need a secure lock screen.
        return fingerprintManager != null
                && keyguardManager.isKeyguardSecure()
                && fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public void authenticate(FingerprintHelper.AuthCallback callback) {
        // init must have run first, because fingerprintManager is used here without a null check.
        // With no hardware, no enrolled prints or a failed cipher setup, the method returns
        // without calling the callback.
        if (fingerprintManager.isHardwareDetected()) {
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                return;
            }
            // The key is regenerated under the same alias on each attempt, replacing the previous
            // key before initCipher reads it back.
            createKey();
            if (initCipher()) {
                // A fresh signal for each attempt lets stopListening cancel exactly this scan. The
                // CryptoObject ties the result to the cipher, which becomes usable once the user
                // authenticates.
                cancellationSignal = new CancellationSignal();
                Logger.logTagged("finger", "start verify fingerprint");
                fingerprintManager.authenticate(new FingerprintManagerCompat.CryptoObject(cipher), 0, cancellationSignal,
                        new MarshmallowAuthCallback(this, callback),
                        null);
            }
        }
    }

    @Override
    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Clearing the reference makes a second stop a no-op.
            cancellationSignal = null;
        }
    }

    /**
     * Creates a symmetric key in the Android Key Store which can only be used
     * after the user has authenticated with fingerprint.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void createKey() {
        try {
            // Loading with null opens the Android Key Store before use. Key generation errors are
            // caught without a log, and a missing key shows up later as initCipher returning
            // false.
            keyStore.load(null);

            keyGenerator.init(new KeyGenParameterSpec.Builder("my_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
        }
    }

    /**
     * Initialize the {@link Cipher} instance with the created key in the {@link #createKey()}
     * method.
     *
     * @return {@code true} if initialization is successful, {@code false} otherwise.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            keyStore.load(null);
            // The alias is read with a null password. A key that cannot be read or used makes this
            // return false, and authenticate then stops.
            SecretKey key = (SecretKey) keyStore.getKey("my_key", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
        }
        return false;
    }

}
