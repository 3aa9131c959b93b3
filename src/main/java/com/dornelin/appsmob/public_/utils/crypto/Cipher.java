package com.dornelin.appsmob.public_.utils.crypto;

/**
 * Two-way transform of stored secrets: decrypt(encrypt(b)) gives b back.
 */
public interface Cipher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
