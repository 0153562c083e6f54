/*
 * Static helpers. xorShortsToString XORs a slice of shorts with a key into characters, and
 * decodeString pairs hex digits into bytes and XORs them with a key generated on each call.
 * computeMask XORs a constant with a field of an imported class, and hashOf forwards to hashCode.
 */
package com.belbevio.keyboard.ui.base.kb;

import androidx.constraintlayout.widget._u6dfu6e3u6e2u6e6u6df;

import java.io.ByteArrayOutputStream;

public class ByteStringCodec {

    public static int SEED_A = 697;

    /**
     * Reads s[offset] through s[offset+len-1], and each value XOR key becomes one char, so len 0
     * gives "".
     */
    public static String xorShortsToString(short[] s, int offset, int len, int key) {
        char[] char1 = new char[len];
        for (int i=0;i<len;i++) {
            char1[i] = (char) (s[i+offset]^key);
        }
        return new String(char1);
    }

    public static String decodeString(String s) {
        String digits = "";
        String keyChars = "";
        // Builds the 15-entry digit table "0123456789abcde" and a key made of decimal texts of
        // random digits XORed with the index; the key differs on every call.
        for (int i = 0; i < 15; i++) {
            digits = digits + Integer.toHexString(i);
            double random = Math.random();
            keyChars += (int) (random * 10.0d) ^ i;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(s.length() / 2);
        // reads before the start of the string, so any non-empty input throws
        while (s.length() > 0) {
            bos.write(digits.indexOf(s.charAt(-2)) << 4 | digits.indexOf(s.charAt(-1)));
        }
        byte[] bytes = bos.toByteArray();
        int len = bytes.length;
        int len2 = keyChars.length();
        // Each byte is XORed with the key character at its index modulo the key length, then
        // decoded with the platform charset.
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) (bytes[i] ^ keyChars.charAt(i % len2));
        }
        return new String(bytes);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int computeMask() {
        // XORs 0xfffffe85 with a static field of the imported class.
        return 0xfffffe85 ^ _u6dfu6e3u6e2u6e6u6df._۟ۢۦۢۨ;
    }
}
