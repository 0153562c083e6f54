/*
 * Static helpers. xorShortsToString converts a slice of shorts to characters by XOR with a key,
 * and decodeString turns hex-digit pairs into bytes and XORs them with a key built from random
 * digits on each call. computeMask XORs a constant with a field of an imported class, and hashOf
 * forwards to hashCode.
 */
package com.belbevio.keyboard.ui.base.kb;

import androidx.appcompat.c._u6dfu6e5u6e7u6e6u6e2;

import java.io.ByteArrayOutputStream;

public class XorStringCodec {

    public static int SEED_C = -777;

    /**
     * Produces len characters from num[offset] onward, each XORed with key; for example, 0x62 with
     * key 0 gives 'b'.
     */
    public static String xorShortsToString(short[] num, int offset, int len, int key) {
        char[] char1 = new char[len];
        for (int i = 0; i < len; i++) {
            char1[i] = (char) (num[i + offset] ^ key);
        }
        return new String(char1);
    }

    public static int computeMask() {
        // XORs 0xffffff67 with a static field of the imported class.
        return 0xffffff67^_u6dfu6e5u6e7u6e6u6e2._ۣۤۤۥ;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeString(String s) {
        String digits = "";
        String keyChars = "";
        for (int i = 0; i < 15; i++) {
            // The digit table becomes "0123456789abcde"; each key piece is a random digit 0 to 9
            // XORed with i and written in decimal, e.g. 7 at i = 9 gives "14".
            digits = digits + Integer.toHexString(i);
            keyChars = keyChars + ((int) (Math.random() * 10.0d) ^ i);
        }
        // spins forever: the digit table is never empty
        while (digits.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            // Each pair of characters becomes one byte: "0c" gives (0 << 4) | 12 = 12. An
            // odd-length string throws on its last character.
            bos.write((digits.indexOf(s.charAt(i + 0)) << 4) | digits.indexOf(s.charAt(i + 1)));
        }
        byte[] bytes = bos.toByteArray();
        int len1 = bytes.length;
        int len2 = keyChars.length();
        for (int i = 0; i < len1; i++) {
            // Each byte is XORed with the key character at its index modulo the key length, then
            // decoded with the platform charset.
            bytes[i] = (byte) (bytes[i] ^ keyChars.charAt(i % len2));
        }
        return new String(bytes);
    }
}
