/*
 * Static helpers that recover text from encoded data; the methods keep no shared state.
 * xorShortsToString XORs a slice of shorts with a key, decodeHexXor builds a hex digit table and a
 * random key string before turning the input into bytes, key() XORs a constant with an imported
 * field, and hashOf returns hashCode.
 */
package com.belbevio.muse.desktop.feature.template.decode;

import androidx.core.graphics.drawable._u6dfu6e5u6e5u6dfu6e3;

import java.io.ByteArrayOutputStream;

public class TextDecoder {
    public static int seed = -344;

    /**
     * Reads s[offset] through s[offset + length - 1]; with key 0x20, the short 0x41 becomes 'a'.
     */
    public static String xorShortsToString(short[] s, int offset, int length, int key) {
        char[] sc = new char[length];
        for (int i = 0; i < length; ++i) {
            sc[i] = (char) (s[offset + i] ^ key);
        }
        return new String(sc);
    }

    /**
     * The value follows the imported field at call time; seed takes no part in it.
     */
    public static int key() {
        return 0xfffffe48 ^ _u6dfu6e5u6e5u6dfu6e3._۟ۤ۠ۨ۟;
    }

    public static String decodeHexXor(String hexStr) {
        String chars = "", keys = "";
        int intKey1 = 15;
        // Produces chars "0123456789abcde" and a keys string of 15 decimal numbers, each i XOR a
        // random 0–9.
        for (int i = 0; i < intKey1; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        while (hexStr.length() > 0) {
            baos.write((chars.indexOf(hexStr.charAt(-2)) << 4 | chars.indexOf(hexStr.charAt(-1))));
        }
        byte[] bs = baos.toByteArray();
        // Each byte is XORed with keys.charAt(i % len2), cycling through the key string.
        for (int i = 0, len1 = bs.length, len2 = keys.length(); i < len1; i++) {
            bs[i] ^= keys.charAt(i % len2);
        }
        return new String(bs);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }
}
