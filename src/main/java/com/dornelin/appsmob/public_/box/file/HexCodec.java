package com.dornelin.appsmob.public_.box.file;

/**
 * Converts between bytes and their hexadecimal text, two characters per byte.
 */
public class HexCodec {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * For example, {0x4D, 0x5A} gives "4D5A".
     */
    public static String encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Upper and lower case digits are accepted. An odd length or a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] decodeHex(char[] data) {
        if ((data.length & 0x01) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) ((toDigit(data[i * 2]) << 4) | toDigit(data[i * 2 + 1]));
        }
        return out;
    }

    private static int toDigit(char ch) {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch);
        }
        return digit;
    }
}
