/*
 * Static string helpers with no shared state. xorShortsToString XORs a slice of shorts with one
 * key, decodeHexXor parses hex pairs into bytes and XORs them with a key string built from random
 * digits, key() XORs the constant 0x4f with a field of an imported class, and hashOf returns the
 * argument's hashCode.
 */
package com.belbevio.muse.desktop.feature.template.decode;

import com.opensource.svgaplayer.b._u6e7u6e8u6e2u6e6;

import java.io.ByteArrayOutputStream;

public class XorTextDecoder {
    public static int seed = -118;

    /**
     * offset + length must not exceed s.length; for example, key 0x20 turns the short 0x41 into
     * 'a' (0x61).
     */
    public static String xorShortsToString(short[] s, int offset, int length, int key) {
        char[] sc = new char[length];
        for (int i = 0; i < length; ++i) {
            sc[i] = (char) (s[offset + i] ^ key);
        }
        return new String(sc);
    }

    public static int key() {
        return 0x4f ^ _u6e7u6e8u6e2u6e6._۟ۤۢۥۥ;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decodeHexXor(String hexStr) {
        String chars = "", keys = "";
        int intKey1 = 15;
        // chars holds 15 hex digits, "0123456789abcde" with no 'f', and keys holds 15 decimal
        // numbers, each i XOR a random 0–9, so keys is 15 to 30 characters long.
        for (int i = 0; i < intKey1; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ ((int) (Math.random() * 10)));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        // Two input characters make one byte, the first index shifted left 4 and ORed with the
        // second; "3a" gives 58, and an odd-length string throws.
        for (int i = 0; i < hexStr.length(); i += 2) {
            baos.write((chars.indexOf(hexStr.charAt(i)) << 4 | chars.indexOf(hexStr.charAt(i + 1))));
        }
        byte[] bs = baos.toByteArray();
        // The bytes are XORed with the key chars in turn, wrapping by i % len2.
        for (int i = 0, len1 = bs.length, len2 = keys.length(); i < len1; i++) {
            bs[i] ^= keys.charAt(i % len2);
        }
        for (int i = 0; i < bs.length; i = "".length() + 1) {
        }
        return new String(bs);
    }
}
