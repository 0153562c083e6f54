/*
 * Static helpers that turn encoded data back into text; they share no state and each call stands
 * alone. xorShortsToString XORs a run of shorts with one int key, decodeHexXor reads hex pairs
 * into bytes and XORs them with a key string built from random digits, key() combines a constant
 * with a field of an imported class, and hashOf forwards to hashCode.
 */
package com.belbevio.muse.desktop.feature.input;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.operator.jcajce._u6e3u6e3u6e8u6e3;

public class InputTextDecoder {
    public static int seed = -868;

    /**
     * Each char is the low 16 bits of s[offset + i] XOR key, so offset + length must stay within
     * s; for example, key 0x20 turns the short 0x41 into 'a' (0x61).
     */
    public static String xorShortsToString(short[] s, int offset, int length, int key) {
        char[] sc = new char[length];
        for (int i = 0; i < length; ++i) {
            sc[i] = (char) (s[offset + i] ^ key);
        }
        return new String(sc);
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int key() {
        return 0xfffffe3e ^ _u6e3u6e3u6e8u6e3._ۣۨۨۢ;
    }

    public static String decodeHexXor(String hexStr) {
        String chars = "", keys = "";
        int intKey1 = 15;
        // chars ends up as the 15 digits "0123456789abcde", and keys as 15 decimal numbers, each i
        // XOR a random 0–9, so keys is 15 to 30 characters long and differs between calls.
        for (int i = 0; i < intKey1; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ (int) (Math.random() * 10));
        }
        while (chars.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        // Each pair of characters makes one byte, the first index shifted left 4 and ORed with the
        // second; for example, "3a" gives 3<<4 | 10 = 58, and an odd-length input throws on
        // charAt(i + 1).
        for (int i = 0; i < hexStr.length(); i += 2) {
            baos.write((chars.indexOf(hexStr.charAt(i)) << 4 | chars.indexOf(hexStr.charAt(i + 1))));
        }
        byte[] bs = baos.toByteArray();
        // Bytes are XORed with the char codes of keys in turn, wrapping with i % len2, and the
        // result is read back with the platform default charset.
        for (int i = 0, len1 = bs.length, len2 = keys.length(); i < len1; i++) {
            bs[i] ^= keys.charAt(i % len2);
        }
        return new String(bs);
    }
}
