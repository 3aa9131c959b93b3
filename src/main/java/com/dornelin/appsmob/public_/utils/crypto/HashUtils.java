package com.dornelin.appsmob.public_.utils.crypto;

import java.security.MessageDigest;

/**
 * Hex hashes of strings (UTF-8): hash for names and keys (MD5), digest for integrity tokens
 * (SHA-256).
 */
public class HashUtils {

    public static String hash(String text) {
        return hex("MD5", text);
    }

    public static String digest(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
